/*
 * Reloads the product list when invoked, but only while the view shows its placeholder. It first
 * marks loading, then checks whether the active network has Wi-Fi or cellular transport. When it
 * does and a listener is attached, the paging items are refreshed and the compose content is
 * rebuilt. The listener's onSortChange runs whenever a listener exists, connected or not.
 */
package app.product.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

class ProductLoadAction(
    private val view: AMSProductListComposeView,
    private val productState: androidx.paging.compose.LazyPagingItems<ProductItem>,
    private val checkedState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With no placeholder showing, nothing happens at all, including the loading flag and the
        // listener call.
        if (!view.showPlaceholder) return
        
        loadingState.value = true
        
        // viewContext must be set by this point, or the non-null assertion throws.
        val context: Context = view.viewContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities: NetworkCapabilities? = if (network != null) {
            connectivityManager.getNetworkCapabilities(network)
        } else null
        
        // Only Wi-Fi and cellular count as connected; no active network, missing capabilities or
        // any other transport leave isConnected false.
        val isConnected = networkCapabilities != null && 
            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        
        if (isConnected && view.listener != null) {
            productState.refresh()
            // Clear the current content before showing the list again
            view.composeView?.setContent(ProductListSingletons.clearedContent)
            // The checked value is read once here, so the new screen gets the state as it was at
            // this moment.
            val isChecked = checkedState.value
            view.composeView?.setContent { ProductListScreen(isChecked) }
        }
        
        // Runs even when offline, as long as a listener is attached.
        view.listener?.onSortChange()
    }
}
