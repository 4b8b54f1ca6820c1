/*
 * Runs a pull-to-refresh for the paged list, only when swipeRefresh is on. With a connection, it
 * hides the empty view and, if a listener exists, reloads the paged items and then tells the
 * listener. Offline, it shows the empty view with true.
 */
package app.pages

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import app.util.NetworkUtils

class RefreshAction2(
    private val listView: AMSPageListComposeView,
    private val pages: LazyPagingItems<PageItem>,
    private val refreshing: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (listView.swipeRefresh) {
            NetworkUtils.log("refresh1")
            refreshing.value = true
            // Requires the view to have a context; the !! throws otherwise.
            if (NetworkUtils.isConnected(listView.context!!)) {
                listView.hideEmptyView()
                if (listView.pageListener != null) {
                    pages.refresh()
                    listView.pageListener!!.refresh()
                }
            } else {
                listView.showEmptyView(true)
            }
            // Set back before returning, so the flag is true only while this call runs.
            refreshing.value = false
        }
    }
}
