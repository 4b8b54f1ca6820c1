package app.dashboard

import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.models.cart.CouponModelElement
import com.obvomex.wordpress.network.models.shipping.Coupons

/**
 * Appends the cart's applied coupons to the shared list; earlier entries are never cleared.
 */
class FreeShippingCouponCollector(
    private val freeShippingCoupons: ArrayList<Coupons>
) : Observer<java.util.ArrayList<CouponModelElement>> {

    override fun onChanged(coupons: java.util.ArrayList<CouponModelElement>) {
        var index = 0
        val size = coupons.size
        while (index < size) {
            val item = coupons[index]
            // Every applied coupon goes on, free-shipping or not: the order and the shipping
            // methods are priced from them. Amount and code must be present.
            val couponsModel = Coupons()
            couponsModel.amount = item.amount!!
            couponsModel.code = item.code!!
            freeShippingCoupons.add(couponsModel)
            index++
        }
    }
}
