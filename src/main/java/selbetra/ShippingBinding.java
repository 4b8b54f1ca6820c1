/*
 * Builds the shipping method screen from the shipping layout. inflate creates the tree, optionally
 * attaches it, and hands the root to the private bind. bind finds the title bar, checkout button,
 * no-internet image, shimmer and shipping list by id. The constructor stores those views and
 * derives two of its fields: rootLayout comes from the root, and shippingRates reuses the shipping
 * list view.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.shipping.AMSShippingListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the shipping method screen: title bar, shimmer, shipping list, no-internet image and checkout button.
 */
public final class ShippingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSTitleBar amsTitleBar;

  public final AMSButtonView btnCheckout;

  public final ImageView ivNoInternet;

  /**
   * bind passes the root for both rootView and rootLayout, so inflated bindings hold the same
   * ConstraintLayout in both fields.
   */
  public final ConstraintLayout rootLayout;

  public final ComposeView shimmerView;

  public final AMSShippingListComposeView shippingMethodsComposeView;

  /**
   * Always the same instance as shippingMethodsComposeView. The constructor assigns both from one
   * argument, and no separate id is looked up for it.
   */
  public final AMSShippingListComposeView shippingRates;

  /**
   * Takes seven views for eight fields, because shippingRates is copied from
   * shippingMethodsComposeView rather than passed in. Arguments are stored without null checks.
   */
  public ShippingBinding(ConstraintLayout rootView, AMSTitleBar amsTitleBar, AMSButtonView btnCheckout, ImageView ivNoInternet, ConstraintLayout rootLayout, ComposeView shimmerView, AMSShippingListComposeView shippingMethodsComposeView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.btnCheckout = btnCheckout;
    this.ivNoInternet = ivNoInternet;
    this.rootLayout = rootLayout;
    this.shimmerView = shimmerView;
    this.shippingMethodsComposeView = shippingMethodsComposeView;
    // Assigning the same reference means that anything set through shippingRates is seen through
    // shippingMethodsComposeView too.
    this.shippingRates = shippingMethodsComposeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ShippingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned. A non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.shipping, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  private static ShippingBinding bind(View rootView) {
    // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. Each
    // child lookup gives null for an absent id, and the null then reaches both list fields through
    // the constructor.
    return new ShippingBinding((ConstraintLayout) rootView,
        (AMSTitleBar) rootView.findViewById(R.id.amsTitleBar),
        (AMSButtonView) rootView.findViewById(R.id.btnCheckout),
        (ImageView) rootView.findViewById(R.id.ivNoInternet),
        (ConstraintLayout) rootView,
        (ComposeView) rootView.findViewById(R.id.shimmerView),
        (AMSShippingListComposeView) rootView.findViewById(R.id.shippingMethodsComposeView));
  }
}
