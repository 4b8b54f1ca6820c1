/*
 * Declares the events a post list reports to its owner; the last four have empty defaults, so
 * implementers may leave them out.
 */
package app.product.ui

/**
 * Callback interface for PostList operations.
 */
interface PostListCallbacks {

    fun onDismiss()
    fun onRefreshRequested()
    fun onRetry()
    fun onItemClick(item: WidgetSettings)
    fun onReload()
    fun onItemLongClick(item: WidgetSettings)
    fun fetchPostData() {}
    fun onRefresh() {}
    fun onSortClicked() {}
    fun onFilterClicked() {}
}
