package app.dashboard

import android.view.View
import com.obvomex.wordpress.network.models.asyncDashboard.Value

/** Opens a product from a dashboard cell (type 1) or from the detail screen's more-info button. */
class FeaturedMoreInfoListener(
    private val fragment: Any,
    private val product: Value,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Any type other than 1 casts fragment to ProductDetailFragment, so a mismatch throws
            // ClassCastException.
            1 -> (fragment as DashboardFragment).openProductDetail(product, "")
            else -> (fragment as ProductDetailFragment).openProductOrWebView(product, product.id)
        }
    }
}
