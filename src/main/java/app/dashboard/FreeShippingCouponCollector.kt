package app.dashboard

import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.models.cart.CouponModelElement
import com.obvomex.wordpress.network.models.shipping.Coupons

/**
 * Appends free-shipping coupons to the shared list; earlier entries are never cleared.
 */
class FreeShippingCouponCollector(
    private val freeShippingCoupons: ArrayList<Coupons>
) : Observer<java.util.ArrayList<CouponModelElement>> {

    override fun onChanged(coupons: java.util.ArrayList<CouponModelElement>) {
        var index = 0
        val size = coupons.size
        while (index < size) {
            val item = coupons[index]
            // Throws when free_shipping is null; amount and code must be present for free-shipping
            // coupons.
            val isFreeShipping = item.free_shipping!!
            if (isFreeShipping) {
                val couponsModel = Coupons()
                couponsModel.amount = item.amount!!
                couponsModel.code = item.code!!
                freeShippingCoupons.add(couponsModel)
            }
            index++
        }
    }
}
