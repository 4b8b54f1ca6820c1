package app.callbacks

/**
 * Told by a post list's paging source when its first page fails for want of a network.
 */
interface ListStateCallbacks {
    fun onNetworkError()
}
