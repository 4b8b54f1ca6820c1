/*
 * Gives typed access to a blog banner item's views, found by id in the inflated root after inflate
 * optionally adds it to the parent.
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
 * Holds a blog banner item: the container, the blog image, title and date.
 */
public final class BlogBannerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * container is found by id, so it is whichever view in the tree carries that id; findViewById
   * also checks the root itself.
   */
  public final ConstraintLayout container;

  public final ImageView ivBlog;

  public final TextView tvBlogDate;

  public final TextView tvBlogTitle;

  public BlogBannerBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView ivBlog, TextView tvBlogDate, TextView tvBlogTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBlog = ivBlog;
    this.tvBlogDate = tvBlogDate;
    this.tvBlogTitle = tvBlogTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static BlogBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind receives the banner's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.blog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static BlogBannerBinding bind(View rootView) {
    // Each cast must match the view type in blog_banner; findViewById gives null for an absent id,
    // leaving that field null.
    return new BlogBannerBinding((ConstraintLayout) rootView,
        (ConstraintLayout) rootView.findViewById(R.id.container),
        (ImageView) rootView.findViewById(R.id.ivBlog),
        (TextView) rootView.findViewById(R.id.tvBlogDate),
        (TextView) rootView.findViewById(R.id.tvBlogTitle));
  }
}
