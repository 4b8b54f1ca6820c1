package app.product.ui

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

/**
 * Click handler: when a listener is set, refreshes the product list and notifies the listener.
 */
class ProductListDismissAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        // Same order as the outer box handler: refresh the list first, then notify the listener.
        view.listener?.let { view.productList?.refresh() }
        view.listener?.refreshAll()
    }
}
