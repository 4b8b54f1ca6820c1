package app.dashboard

import android.view.View
import app.utility.Utils
import com.obvomex.wordpress.network.models.asyncDashboard.Value

/**
 * The detail screen's add-to-cart button: when status allows buying, an external product opens its
 * link and any other product is added to the cart.
 */
class AddToCartListener(
    private val status: Boolean,
    private val fragment: ProductDetailFragment,
    private val data: Value
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With status false the tap is ignored.
        if (!status) return
        // An external product with an empty link falls through to the cart add.
        if (data.type == "external" && data.external_url.isNotEmpty()) {
            Utils.openUrl(fragment.requireContext(), data.external_url)
        } else {
            fragment.addToCart(data)
        }
    }
}
