/*
 * Builds the payment screen through inflate only, because the constructor is private. inflate
 * creates the tree, optionally attaches it, casts the root to ConstraintLayout, and passes it to
 * the constructor. The constructor requires each of the four child views by id.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.webview.AMSWebView;
import com.obvomex.wordpress.R;

/**
 * Holds the payment screen: title bar, the payment page's web view and the redirect countdown.
 */
public final class PaymentsBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSTitleBar titleBar;

  public final AMSWebView wvPayments;

  public final LinearLayout llRedirection;

  public final TextView tvRedirection;

  private PaymentsBinding(ConstraintLayout rootView) {
    this.rootLayout = rootView;
    // Each requireViewById throws IllegalArgumentException when its id is missing, so a
    // constructed binding holds no null view.
    this.titleBar = rootView.requireViewById(R.id.titleBar);
    this.wvPayments = rootView.requireViewById(R.id.wvPayments);
    this.llRedirection = rootView.requireViewById(R.id.llRedirection);
    this.tvRedirection = rootView.requireViewById(R.id.tvRedirection);
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static PaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. The parent, if present, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.payments, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return new PaymentsBinding((ConstraintLayout) root);
  }
}
