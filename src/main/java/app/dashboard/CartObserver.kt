/*
 * Reacts to a true signal by pushing the current cart size to the wish list title bar and to the
 * home activity badge. A false value is ignored.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.ui.activities.HomeActivity

internal class CartObserver(
    private val cartItems: ArrayList<CartProductItem>,
    private val fragment: WishListFragment,
) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            // An empty cart hides the title bar count with GONE but still sends "0" to the badge.
            // Otherwise the count is shown. The size is read at each call, so changes made to the
            // list after construction are reflected.
            if (cartItems.size == 0) {
                fragment.binding.titleBarPosts.setCartCount(View.GONE, cartItems.size.toString())
                (fragment.activity as HomeActivity).updateCartBadge(cartItems.size.toString())
            } else {
                fragment.binding.titleBarPosts.setCartCount(View.VISIBLE, cartItems.size.toString())
                (fragment.activity as HomeActivity).updateCartBadge(cartItems.size.toString())
            }
        }
    }
}
