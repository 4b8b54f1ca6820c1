/*
 * Swipe-to-refresh handler that does nothing while swipe refresh is off. When it is on, it raises
 * the loading flag and, if the device is online, clears the content and asks the listener to
 * refresh; offline, it shows the empty view. It then lowers the flag.
 */
package app.pages

import app.util.NetworkUtils
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import androidx.compose.runtime.MutableState

class RefreshAction(val listView: AMSPageListComposeView, val loading: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        if (listView.swipeRefresh) {
            NetworkUtils.logDebug("refresh2")
            loading.value = true
            val connected: Boolean = NetworkUtils.isConnected(
                listView.pageContext!!
            )
            if (connected) {
                listView.clearContent()
                listView.pageListener?.refresh()
            } else {
                listView.showEmptyView(true)
            }
            loading.value = false
        }
    }
}
