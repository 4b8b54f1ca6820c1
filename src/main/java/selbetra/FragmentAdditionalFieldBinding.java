/*
 * Gives typed access to the extra-fields layout from a root the caller has already inflated, since
 * no inflate method is offered; bind is the only way in and hands the root to the private
 * constructor.
 */
package selbetra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the checkout extra-fields screen: title bar, field list, order comments box, continue button,
 * progress bar and no-internet image.
 */
public final class FragmentAdditionalFieldBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * clParent is the root itself, the same object as rootView.
   */
  public final ConstraintLayout clParent;

  public final AMSTitleBar amsTitleBar;

  public final NestedScrollView nestedScrollView;

  public final LinearLayout llContainer;

  public final LayoutCustomFieldTextareaBinding layoutCustomFieldTextArea;

  public final AMSButtonView amsButton;

  public final ImageView ivNoInternet;

  public final ProgressBar progressBar;

  /**
   * requireViewById throws IllegalArgumentException when an id is absent, so every field here is
   * non-null once construction succeeds; it needs API 28 or later.
   */
  private FragmentAdditionalFieldBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.clParent = rootView;
    this.amsTitleBar = rootView.requireViewById(R.id.amsTitleBar);
    this.nestedScrollView = rootView.requireViewById(R.id.nestedScrollView);
    this.llContainer = rootView.requireViewById(R.id.llContainer);
    // The included text-area layout is wrapped by its own binding class, so its inner views are
    // reached through this field.
    this.layoutCustomFieldTextArea = LayoutCustomFieldTextareaBinding.bind(rootView.requireViewById(R.id.layoutCustomFieldTextArea));
    this.amsButton = rootView.requireViewById(R.id.amsButton);
    this.ivNoInternet = rootView.requireViewById(R.id.ivNoInternet);
    this.progressBar = rootView.requireViewById(R.id.progressBar);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAdditionalFieldBinding bind(View rootView) {
    return new FragmentAdditionalFieldBinding((ConstraintLayout) rootView);
  }
}
