/*
 * Maps the layout_item_popular_blog layout onto an image and two text fields. inflate creates the
 * tree and, when asked, attaches it. bind, which is public, casts the root and finds each child by
 * id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.wordpress.R;

/**
 * Holds a popular blog item: the post image, date and title text.
 */
public final class LayoutItemPopularBlogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivGridPost;

  public final TextView tvGridDate;

  public final TextView tvGridPostDescription;

  public LayoutItemPopularBlogBinding(ConstraintLayout rootView, ImageView ivGridPost, TextView tvGridDate, TextView tvGridPostDescription) {
    this.rootView = rootView;
    this.ivGridPost = ivGridPost;
    this.tvGridDate = tvGridDate;
    this.tvGridPostDescription = tvGridPostDescription;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutItemPopularBlogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item root, and attaching is done by
    // hand below. A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_item_popular_blog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutItemPopularBlogBinding bind(View rootView) {
    // The date and description lookups both expect TextView, so swapping their ids in the layout
    // would swap the fields silently rather than fail. An absent id gives null.
    return new LayoutItemPopularBlogBinding((ConstraintLayout) rootView,
        (ImageView) rootView.findViewById(R.id.ivGridPost),
        (TextView) rootView.findViewById(R.id.tvGridDate),
        (TextView) rootView.findViewById(R.id.tvGridPostDescription));
  }
}
