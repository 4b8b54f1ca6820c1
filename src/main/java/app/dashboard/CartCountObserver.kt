/*
 * Reacts to a boolean change signal by counting the stored cart products again. It pushes that
 * count to both the host activity's cart badge and the fragment's own counter label. The label is
 * hidden when the cart is empty.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import selbetra.ProductDetailBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity

class CartCountObserver(private val fragment: ProductDetailFragment) : Observer<Any?> {
    override fun onChanged(shouldUpdate: Any?) {
        if (shouldUpdate as Boolean) {
            // ApiData.instance is created lazily before the static cart lookup runs.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val count = ApiData.getCartProducts(fragment.requireContext()).size
            // The badge gets the count in both branches, even "0"; only the label's visibility
            // depends on emptiness.
            if (count == 0) {
                (fragment.activity as HomeActivity).updateCartBadge(count.toString())
                fragment.binding.tvCartCount.visibility = View.GONE
            } else {
                (fragment.activity as HomeActivity).updateCartBadge(count.toString())
                fragment.binding.tvCartCount.visibility = View.VISIBLE
                fragment.binding.tvCartCount.text = count.toString()
            }
        }
    }
}
