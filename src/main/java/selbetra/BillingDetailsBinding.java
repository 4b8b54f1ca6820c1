/*
 * Gives typed access to the billing details layout's views; inflate creates the layout and bind
 * finds each child by id, and because bind is public, a view inflated elsewhere can be wrapped as
 * well.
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
 * Holds the billing details screen: title bar, compose content, no-internet image and progress bar.
 */
public final class BillingDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ComposeView amsComposeView;

  public final AMSTitleBar amsTitleBar;

  public final ImageView ivNoInternet;

  public final ProgressBar progressBar;

  public BillingDetailsBinding(ConstraintLayout rootView, ComposeView amsComposeView, AMSTitleBar amsTitleBar, ImageView ivNoInternet, ProgressBar progressBar) {
    this.rootView = rootView;
    this.amsComposeView = amsComposeView;
    this.amsTitleBar = amsTitleBar;
    this.ivNoInternet = ivNoInternet;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static BillingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by adding the root afterwards, so the returned binding wraps the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.fragment_billing_details_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout or the cast throws; a child id the layout lacks
   * leaves that field null, since findViewById returns null.
   */
  public static BillingDetailsBinding bind(View rootView) {
    return new BillingDetailsBinding((ConstraintLayout) rootView,
        (ComposeView) rootView.findViewById(R.id.amsComposeView),
        (AMSTitleBar) rootView.findViewById(R.id.amsTitleBar),
        (ImageView) rootView.findViewById(R.id.ivNoInternet),
        (ProgressBar) rootView.findViewById(R.id.progressBar));
  }
}
