/*
 * Declares product list events. fetchAvailability and fetchPrice report their outcome through a
 * Boolean callback, and the last two methods default to no-ops.
 */
package app.product.ui

interface ProductListCallbacks {
        fun onItemSelected(item: WidgetSettings)
        fun fetchAvailability(id: String, callback: (Boolean) -> Unit)
        fun fetchPrice(id: String, callback: (Boolean) -> Unit)
        fun updateQuantity(item: WidgetSettings, quantity: Int)
        fun refreshAll()
        fun onRetry()
        fun onReload()
        fun onSwipeRefresh() {}
        fun showProductList() {}
    }
