/*
 * Pull-to-refresh handler. When showRefresh is set, it raises the loading flag, checks
 * connectivity, then reloads, only notifies, or swaps in error content, and lowers the flag again.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import logging.AppLogger

class NetworkRefreshAction(
    private val categoryValue: AMSCategoryValue,
    private val view: AMSCategoryComposeView,
    private val items: List<CategoryItem>,
    private val loadingState: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        AppLogger.log("Base Library", "refresh")
        // With showRefresh false, a pull only logs.
        if (categoryValue.showRefresh) {
            loadingState.value = true
            // A null appContext throws here.
            val context = view.appContext!!
            val cm = context.getSystemService("connectivity") as android.net.ConnectivityManager
            val network = cm.activeNetwork
            val capabilities = network?.let { cm.getNetworkCapabilities(it) }
            // The device counts as connected only if the active network has Wi-Fi or cellular
            // transport; with no active network, both checks are false.
            val hasConnection = capabilities?.hasTransport(1) == true ||
                    capabilities?.hasTransport(0) == true

            if (hasConnection) {
                view.loadCategories(categoryValue)
                view.pageListener?.onRefreshRequested()
            } else if (items.size > 0) {
                view.pageListener?.onRefreshRequested()
            } else {
                view.resetContent()
                view.mainView?.setContent(composableLambdaInstance(-44418984, true, DefaultCategoryContent(view)))
            }
            loadingState.value = false
        }
    }
}
