/*
 * Builds the write-review screen from the product_review layout. inflate creates the tree and
 * attaches it if asked, then passes the root to the private bind. bind casts the root to
 * ConstraintLayout and finds the Compose host, the no-internet image, the progress bar and the
 * title bar by id. It uses the root itself for the layout field.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the write-review screen: title bar, compose content, no-internet image and progress bar.
 */
public final class ProductReviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ComposeView composeView;

  public final ImageView ivNoInternet;

  /**
   * bind passes the root for this field as well as for rootView, so both fields refer to one
   * ConstraintLayout.
   */
  public final ConstraintLayout layout;

  public final ProgressBar progressBar;

  public final AMSTitleBar titleBar;

  /**
   * Public and unchecked: it stores each argument as given, so a direct caller can pass null or
   * unrelated views, and getRoot returns whatever rootView was passed.
   */
  public ProductReviewBinding(ConstraintLayout rootView, ComposeView composeView, ImageView ivNoInternet, ConstraintLayout layout, ProgressBar progressBar, AMSTitleBar titleBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.ivNoInternet = ivNoInternet;
    this.layout = layout;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ProductReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root. A non-null parent still provides its
    // layout params.
    View root = inflater.inflate(R.layout.product_review, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  private static ProductReviewBinding bind(View rootView) {
    // The root is passed twice, once as rootView and once as layout. Each findViewById gives null
    // for an id the layout lacks.
    return new ProductReviewBinding((ConstraintLayout) rootView,
        (ComposeView) rootView.findViewById(R.id.composeView),
        (ImageView) rootView.findViewById(R.id.ivNoInternet),
        (ConstraintLayout) rootView,
        (ProgressBar) rootView.findViewById(R.id.progressBar),
        (AMSTitleBar) rootView.findViewById(R.id.titleBar));
  }
}
