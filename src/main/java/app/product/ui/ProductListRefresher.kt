/*
 * Starts a swipe refresh by setting the Compose refreshing state to true and then notifying the
 * view's listener; when no listener is set, only the flag changes.
 */
package app.product.ui

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductListRefresher(
    val view: AMSProductListComposeView,
    val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        refreshing.value = true
        view.listener?.onSwipeRefresh()
    }
}
