package app.dashboard

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData

/**
 * Pull-to-refresh of the product detail screen: stops the spinner, then, when online, shows the
 * shimmer and loads the product again, with its reviews (when enabled) and related products.
 */
class DetailRefreshListener(private val fragment: ProductDetailFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The spinner stops at once, because the shimmer stands for the reload; offline, nothing
        // more happens.
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        if (!Utils.isNetworkAvailable(fragment.requireContext())) return
        if (fragment.hasVariations2) {
            // Opened by id: reload that id from the arguments (0 when absent).
            val productId = fragment.arguments?.getInt("product_id", 0) ?: return
            fragment.showLoadingShimmer()
            if (fragment.hasLoadedOptions) fragment.loadProductReviews(productId)
            fragment.loadProductDetails(productId)
            // On this path related products are hidden, not reloaded.
            fragment.binding.productsView.visibility = View.GONE
            fragment.binding.rvRelatedProducts.visibility = View.GONE
            return
        }
        // Otherwise the product reloaded is the one last selected in ApiData's shared holder.
        val product = ApiData.ApiDataHolder.instance.getSelectedProductDetails().first
        fragment.showLoadingShimmer()
        if (fragment.hasLoadedOptions) fragment.loadProductReviews(product.id)
        // A parent id of 0 (or none) means the product is the parent: its default variation is
        // selected. Otherwise the variation is selected and its parent loaded.
        val parentId = product.parent_id
        if (parentId == null || parentId == 0) {
            fragment.selectedIndex = product.ams_default_variation_id
            fragment.loadProductDetails(product.id)
        } else {
            fragment.selectedIndex = product.id
            fragment.loadProductDetails(parentId)
        }
        // Without product settings or a show flag, the related section is left as it is.
        val settings = fragment.defaultData.theme?.app_settings?.product_settings ?: return
        val showRelated = settings.show_related_products_bool ?: return
        if (showRelated == 1) {
            val filter = settings.filter_related_products_by_on_detail_page
            // Any other filter pages related products; only "featured" passes true.
            if (filter.isNullOrEmpty() || filter == "default") {
                fragment.loadProductsByIds(product.related_ids)
            } else {
                fragment.setupRelatedProductsPagination(filter == "featured")
            }
        } else {
            fragment.binding.productsView.visibility = View.GONE
            fragment.binding.rvRelatedProducts.visibility = View.GONE
        }
    }
}
