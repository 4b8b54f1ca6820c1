/*
 * Runs only while swipe refresh is on. It raises the loading flag, clears the content if the
 * device is connected or shows the empty view if not, calls the listener's refresh() in both
 * cases, then lowers the flag.
 */
package app.pages

import app.util.NetworkUtils
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import androidx.compose.runtime.MutableState

class ReloadAction(val listView: AMSPageListComposeView, val loading: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        if (listView.swipeRefresh) {
            NetworkUtils.logDebug("refresh")
            loading.value = true
            val connected: Boolean = NetworkUtils.isConnected(listView.pageContext!!)
            if (connected) {
                listView.clearContent()
            } else {
                listView.showEmptyView(true)
            }
            listView.pageListener?.refresh()
            loading.value = false
        }
    }
}
