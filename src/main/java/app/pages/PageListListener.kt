/*
 * Callbacks from a page list to its host. refresh() forwards to onRefresh(), and the child-page
 * and loading hooks default to no-ops, so implementers may leave them out.
 */
package app.pages

import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface PageListListener {

    fun onItemOpen(detailItem: PageItem)

    fun refresh() = onRefresh()

    fun setLeftAction(leftAction: AMSTitleBar.LeftButton)

    fun onLoadMore()

    fun onRetry()

    fun onTimeout()

    fun setSelectedItem(selectedDetailItem: PageItem)

    fun onRefresh()

    fun onChildPagesOpen(item: PageItem) {}

    fun showLoadingIndicator() {}

    fun hideLoading() {}

    fun cancelPendingRequest() {}

}
