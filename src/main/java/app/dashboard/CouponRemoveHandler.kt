/*
 * Handles a coupon's remove action on the cart screen. When isClearAll is true, it drops the
 * coupon, either refreshes the applied list or hides it and shows the apply card once no coupons
 * remain, shows the negated sum of the remaining amounts, and updates the totals. When it is
 * false, it just clicks the apply-coupon card.
 */
package app.dashboard

import android.text.Html
import android.view.View
import app.utility.Utils
import com.obvomex.wordpress.network.models.cart.CouponModelElement

class CouponRemoveHandler(private val owner: CartFragment) : (CouponModelElement, Boolean) -> Unit {
    override fun invoke(couponModelItem: CouponModelElement, isClearAll: Boolean) {
        if (isClearAll) {
            owner.couponViewModel.appliedCoupons.remove(couponModelItem)
            if (owner.couponViewModel.appliedCoupons.size > 0) {
                owner.appliedAdapter.notifyDataSetChanged()
            } else {
                owner.binding.clearAllButton.performClick()
                owner.binding.rvAppliedCoupons.visibility = View.GONE
                owner.binding.cvApplyCoupon.visibility = View.VISIBLE
            }
            var totalDiscount = 0.0
            // This sums the amounts of the coupons still applied. A null amount throws, and with
            // no coupons left the shown discount is minus zero.
            for (model in owner.couponViewModel.appliedCoupons) {
                totalDiscount += model.amount!!.toDouble()
            }
            owner.binding.tvDiscount.text = Html.fromHtml("-" + Utils.formatCurrency(totalDiscount.toString(), owner.settingsData, Html.fromHtml(owner.defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
                , Html.FROM_HTML_MODE_COMPACT)
            owner.updateTotals()
        } else owner.binding.cvApplyCoupon.performClick()
    }
}
