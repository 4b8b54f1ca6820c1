package app.product.ui

import com.obvomex.baselibrary.custompost.AMSProductListComposeView

/**
 * Click handler: when a listener is set, refreshes the product list and notifies the listener.
 */
class ProductListDisposeAction(
    private val view: AMSProductListComposeView
) : () -> Unit {
    override fun invoke() {
        // productList is refreshed only when a listener exists; refreshAll is then called
        // regardless of whether productList is null.
        view.listener?.let { view.productList?.refresh() }
        view.listener?.refreshAll()
    }
}
