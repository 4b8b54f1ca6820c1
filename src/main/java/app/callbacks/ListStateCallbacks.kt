package app.callbacks

/**
 * Told by a post list's paging source when its first page fails for want of a network, and the
 * list screens' other list-state events.
 */
interface ListStateCallbacks {
    /**
     * Every event defaults to doing nothing, so implementers override only the events they use.
     */
    fun onNetworkError() {}
    fun onNoInternet() {}
    fun onNetworkRetry() {}
    fun resetList() {}
    fun onEmptyState() {}
    fun onPageLoaded() {}
    fun onPageRefreshed() {}
    fun reload() {}
    fun onStopped() {}
}
