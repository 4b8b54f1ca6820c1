/*
 * Gives typed access to the cart layout's views. The private constructor does every lookup itself,
 * so inflate is the only way to build one and no separate bind step exists. The alias fields at
 * the end copy fields set earlier in the same constructor instead of looking their views up again.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.wordpress.R;

/**
 * Binding of res/layout/fragment_cart.xml, the cart screen (CartFragment, which names it FragmentCartBinding):
 * cart lines, reward and coupon cards, price details and checkout; cartTotal/totalPriceText,
 * discountText/tvDiscount and clearAllButton are the total, coupon discount and coupon-clear views
 * under the names other callers use.
 */
public final class CouponBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AMSTitleBar amsTitleBar;

  public final LinearLayout llAdTop;

  public final NestedScrollView nestedScrollView;

  public final RelativeLayout rlCartProducts;

  public final RecyclerView rvCartProducts;

  /**
   * The cv-prefixed cards are cast as RelativeLayout except cvPriceDetails, a LinearLayout; the
   * layout's view types must match these casts.
   */
  public final RelativeLayout cvRewardPoints;

  public final TextView tvRewardPoints;

  public final RelativeLayout cvRedeemRewards;

  public final ImageView ivRedeemRewards;

  public final TextView ivRedeemText;

  public final ImageView ivRedeemArrow;

  /**
   * cvRedeemRewards1 is looked up by its own id, so it is a different view from cvRedeemRewards.
   */
  public final RelativeLayout cvRedeemRewards1;

  public final TextView tvAppliedRewards;

  public final ImageView ivAppliedRewardsCross;

  public final ImageView ivRewardsNext;

  public final RelativeLayout cvApplyCoupon;

  public final ImageView ivApplyCoupon;

  public final TextView ivCouponText;

  public final ImageView ivCouponArrow;

  /**
   * rvAppliedCoupons is a second RecyclerView, separate from rvCartProducts, and this class gives
   * neither an adapter.
   */
  public final RecyclerView rvAppliedCoupons;

  public final LinearLayout cvPriceDetails;

  public final TextView tvPriceHead;

  public final TextView tvSubtotalHeading;

  public final TextView tvSubtotalAmount;

  public final TextView tvRewardsHeading;

  public final ImageView ivRewardsCancel;

  public final TextView tvRewardsAmount;

  public final TextView tvCouponHeading;

  public final ImageView ivCouponDiscount;

  public final TextView tvCouponDiscountAmount;

  public final TextView tvCartTaxHead;

  public final TextView tvCartTaxAmount;

  public final TextView tvTotalHeading;

  public final TextView tvTotalAmount;

  public final Button btnCheckout;

  /**
   * llAdTop and llAdBottom are LinearLayout containers found by id; this class puts nothing in
   * them.
   */
  public final LinearLayout llAdBottom;

  public final RelativeLayout rlEmptyCart;

  public final ImageView ivEmptyCart;

  public final TextView cartTotal;

  public final TextView totalPriceText;

  public final TextView discountText;

  public final TextView tvDiscount;

  public final ImageView clearAllButton;

  /**
   * Every lookup uses findViewById, so an id the layout lacks leaves its field null instead of
   * failing; a view of another type still throws at its cast.
   */
  private CouponBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.amsTitleBar = (AMSTitleBar) rootView.findViewById(R.id.ams_title_bar);
    this.llAdTop = (LinearLayout) rootView.findViewById(R.id.ll_ad_top);
    this.nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
    this.rlCartProducts = (RelativeLayout) rootView.findViewById(R.id.rl_cart_products);
    this.rvCartProducts = (RecyclerView) rootView.findViewById(R.id.rv_cart_products);
    this.cvRewardPoints = (RelativeLayout) rootView.findViewById(R.id.cv_reward_points);
    this.tvRewardPoints = (TextView) rootView.findViewById(R.id.tv_reward_points);
    this.cvRedeemRewards = (RelativeLayout) rootView.findViewById(R.id.cv_redeem_rewards);
    this.ivRedeemRewards = (ImageView) rootView.findViewById(R.id.iv_redeem_rewards);
    this.ivRedeemText = (TextView) rootView.findViewById(R.id.iv_redeem_text);
    this.ivRedeemArrow = (ImageView) rootView.findViewById(R.id.iv_redeem_arrow);
    this.cvRedeemRewards1 = (RelativeLayout) rootView.findViewById(R.id.cv_redeem_rewards1);
    this.tvAppliedRewards = (TextView) rootView.findViewById(R.id.tv_applied_rewards);
    this.ivAppliedRewardsCross = (ImageView) rootView.findViewById(R.id.iv_applied_rewards_cross);
    this.ivRewardsNext = (ImageView) rootView.findViewById(R.id.iv_rewards_next);
    this.cvApplyCoupon = (RelativeLayout) rootView.findViewById(R.id.cv_apply_coupon);
    this.ivApplyCoupon = (ImageView) rootView.findViewById(R.id.iv_apply_coupon);
    this.ivCouponText = (TextView) rootView.findViewById(R.id.iv_coupon_text);
    this.ivCouponArrow = (ImageView) rootView.findViewById(R.id.iv_coupon_arrow);
    this.rvAppliedCoupons = (RecyclerView) rootView.findViewById(R.id.rv_applied_coupons);
    this.cvPriceDetails = (LinearLayout) rootView.findViewById(R.id.cv_price_details);
    this.tvPriceHead = (TextView) rootView.findViewById(R.id.tv_price_head);
    this.tvSubtotalHeading = (TextView) rootView.findViewById(R.id.tv_subtotal_heading);
    this.tvSubtotalAmount = (TextView) rootView.findViewById(R.id.tv_subtotal_amount);
    this.tvRewardsHeading = (TextView) rootView.findViewById(R.id.tv_rewards_heading);
    this.ivRewardsCancel = (ImageView) rootView.findViewById(R.id.iv_rewards_cancel);
    this.tvRewardsAmount = (TextView) rootView.findViewById(R.id.tv_rewards_amount);
    this.tvCouponHeading = (TextView) rootView.findViewById(R.id.tv_coupon_heading);
    this.ivCouponDiscount = (ImageView) rootView.findViewById(R.id.iv_coupon_discount);
    this.tvCouponDiscountAmount = (TextView) rootView.findViewById(R.id.tv_coupon_discount_amount);
    this.tvCartTaxHead = (TextView) rootView.findViewById(R.id.tv_cart_tax_head);
    this.tvCartTaxAmount = (TextView) rootView.findViewById(R.id.tv_cart_tax_amount);
    this.tvTotalHeading = (TextView) rootView.findViewById(R.id.tv_total_heading);
    this.tvTotalAmount = (TextView) rootView.findViewById(R.id.tv_total_amount);
    this.btnCheckout = (Button) rootView.findViewById(R.id.btn_checkout);
    this.llAdBottom = (LinearLayout) rootView.findViewById(R.id.ll_ad_bottom);
    // rlEmptyCart and ivEmptyCart are looked up like the rest; choosing between the empty-cart
    // view and the product list is left to the caller, as this class sets no visibility.
    this.rlEmptyCart = (RelativeLayout) rootView.findViewById(R.id.rl_empty_cart);
    this.ivEmptyCart = (ImageView) rootView.findViewById(R.id.iv_empty_cart);
    // These alias lines must stay after the assignments they read, since Java rejects reading a
    // blank final field before it is definitely assigned. cartTotal, totalPriceText and
    // tvTotalAmount are one TextView, so text set through any of them replaces the others'.
    this.cartTotal = tvTotalAmount;
    this.totalPriceText = tvTotalAmount;
    // discountText and tvDiscount share the tvCouponDiscountAmount view, so hiding or updating it
    // through one name affects all three.
    this.discountText = tvCouponDiscountAmount;
    this.tvDiscount = tvCouponDiscountAmount;
    // clearAllButton is the ivCouponDiscount image, so setting a click listener through either
    // name replaces the one set through the other.
    this.clearAllButton = ivCouponDiscount;
  }

  /**
   * Declared to return LinearLayout rather than View, so callers get the root without casting.
   */
  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  public static CouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned root the cart layout itself
    // rather than parent; that root must be a LinearLayout for the constructor's cast.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CouponBinding((LinearLayout) root);
  }
}
