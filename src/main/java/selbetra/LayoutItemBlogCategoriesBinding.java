/*
 * Maps the layout_item_blog_categories layout onto typed fields. inflate creates a fresh tree and
 * bind wraps it. bind is public, so a caller can also wrap a root it already holds without
 * inflating again.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.composeview.AmsComposeView;
import com.obvomex.wordpress.R;

/**
 * Holds a blog category grid item: the gradient background, the image card and the category name.
 */
public final class LayoutItemBlogCategoriesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AmsComposeView acvCategoryBg;

  public final CardView cvImage;

  public final TextView tvCategory;

  public LayoutItemBlogCategoriesBinding(ConstraintLayout rootView, AmsComposeView acvCategoryBg, CardView cvImage, TextView tvCategory) {
    this.rootView = rootView;
    this.acvCategoryBg = acvCategoryBg;
    this.cvImage = cvImage;
    this.tvCategory = tvCategory;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutItemBlogCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item's own root even when the
    // caller asks to attach. A non-null parent still provides its layout params.
    View root = inflater.inflate(R.layout.layout_item_blog_categories, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutItemBlogCategoriesBinding bind(View rootView) {
    // Each lookup uses findViewById, so a missing id leaves that field null rather than throwing.
    // Casting a null is allowed, and only a view of another class throws ClassCastException.
    return new LayoutItemBlogCategoriesBinding((ConstraintLayout) rootView,
        (AmsComposeView) rootView.findViewById(R.id.acvCategoryBg),
        (CardView) rootView.findViewById(R.id.cvImage),
        (TextView) rootView.findViewById(R.id.tvCategory));
  }
}
