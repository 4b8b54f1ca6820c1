/*
 * Plain view binding that only stores the root, button, container, icon and text view passed to
 * it. It has no inflate method or id lookup of its own.
 */
package selbetra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.button.AMSButtonView;

import androidx.viewbinding.ViewBinding;

public final class ButtonItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AMSButtonView btnViewCart;

  public final ConstraintLayout clMain;

  public final ImageView ivClose;

  public final TextView tvAddedToCart;

  /**
   * Arguments are stored in order: button to btnViewCart, container to clMain, icon to ivClose and
   * title to tvAddedToCart.
   */
  public ButtonItemBinding(ConstraintLayout rootView, AMSButtonView button,
      ConstraintLayout container, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.btnViewCart = button;
    this.clMain = container;
    this.ivClose = icon;
    this.tvAddedToCart = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
