/*
 * Builds the payment method screen through inflate alone, since the constructor is private.
 * inflate creates the tree, optionally attaches it, and casts the root to ConstraintLayout. The
 * constructor then requires each child view by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.payments.AMSPaymentsComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the payment method screen: title bar, the payment methods list and a progress bar.
 */
public final class PaymentMethodBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSTitleBar amsTitleBar;

  public final AMSPaymentsComposeView paymentMethodsView;

  public final ProgressBar progressBar;

  private PaymentMethodBinding(ConstraintLayout rootView) {
    this.rootLayout = rootView;
    // requireViewById throws IllegalArgumentException for an absent id, so inflation fails early
    // instead of leaving a null field.
    this.amsTitleBar = rootView.requireViewById(R.id.amsTitleBar);
    this.paymentMethodsView = rootView.requireViewById(R.id.paymentMethodsView);
    this.progressBar = rootView.requireViewById(R.id.progressBar);
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static PaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent. A non-null
    // parent still yields its layout params.
    View root = inflater.inflate(R.layout.payment_method, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return new PaymentMethodBinding((ConstraintLayout) root);
  }
}
