/*
 * Gives typed access to the checkout field editor layout. inflate creates the root unattached,
 * adds it to the parent when asked, and passes it to the private constructor, which finds each
 * child with requireViewById.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Holds the checkout field editor screen: title bar, billing and shipping field lists, the
 * ship-elsewhere, create-account and update-profile rows, the continue button and a progress bar.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * There is no rootView field; rootLayout is the inflated root and is what getRoot returns.
   */
  public final ConstraintLayout rootLayout;

  public final AMSTitleBar amsTitleBar;

  /**
   * llBillingFields and llShippingFields are LinearLayouts found by id; this class adds no field
   * views to them.
   */
  public final LinearLayout llBillingFields;

  /**
   * clShipping, clCreateAccount and clUpdateAccount are LinearLayouts, each looked up along with
   * an image and a text view.
   */
  public final LinearLayout clShipping;

  public final ImageView shippingIcon;

  public final TextView tvShipping;

  public final LinearLayout llShippingFields;

  public final LinearLayout clCreateAccount;

  public final ImageView icon;

  public final TextView tvCreateAccount;

  public final LinearLayout clUpdateAccount;

  public final ImageView checkIcon;

  public final TextView tvUpdateAccount;

  public final AMSButtonView bottomView;

  public final ProgressBar progressBar;

  /**
   * requireViewById throws IllegalArgumentException for an id absent from fragment_checkout, so a
   * construction that returns leaves no field null; a view of the wrong type fails with
   * ClassCastException at its assignment.
   */
  private FragmentCheckoutBinding(ConstraintLayout rootView) {
    this.rootLayout = rootView;
    this.amsTitleBar = rootView.requireViewById(R.id.amsTitleBar);
    this.llBillingFields = rootView.requireViewById(R.id.llBillingFields);
    this.clShipping = rootView.requireViewById(R.id.clShipping);
    this.shippingIcon = rootView.requireViewById(R.id.shippingIcon);
    this.tvShipping = rootView.requireViewById(R.id.tvShipping);
    this.llShippingFields = rootView.requireViewById(R.id.llShippingFields);
    this.clCreateAccount = rootView.requireViewById(R.id.clCreateAccount);
    this.icon = rootView.requireViewById(R.id.icon);
    this.tvCreateAccount = rootView.requireViewById(R.id.tvCreateAccount);
    this.clUpdateAccount = rootView.requireViewById(R.id.clUpdateAccount);
    this.checkIcon = rootView.requireViewById(R.id.checkIcon);
    this.tvUpdateAccount = rootView.requireViewById(R.id.tvUpdateAccount);
    this.bottomView = rootView.requireViewById(R.id.bottomView);
    this.progressBar = rootView.requireViewById(R.id.progressBar);
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the layout's own root, which must be a
    // ConstraintLayout for the constructor's parameter cast.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentCheckoutBinding((ConstraintLayout) root);
  }
}
