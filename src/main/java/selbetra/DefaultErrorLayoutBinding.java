/*
 * Gives typed access to the default error layout's views: inflate creates it unattached, adds it
 * to the parent when asked, and bind finds the image and refresh layout by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

/**
 * Holds the default error screen: the empty-state image inside a pull-to-refresh layout.
 */
public final class DefaultErrorLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivEmpty;

  /**
   * rootLayout is the same object as rootView, not a child found by id.
   */
  public final ConstraintLayout rootLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public DefaultErrorLayoutBinding(ConstraintLayout rootView, ImageView ivEmpty, ConstraintLayout rootLayout, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rootLayout = rootLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DefaultErrorLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static DefaultErrorLayoutBinding bind(View rootView) {
    // The root is cast to ConstraintLayout twice, for rootView and rootLayout; a swipeRefresh id
    // absent from the layout leaves that field null.
    return new DefaultErrorLayoutBinding((ConstraintLayout) rootView,
        (ImageView) rootView.findViewById(R.id.ivEmpty),
        (ConstraintLayout) rootView,
        (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh));
  }
}
