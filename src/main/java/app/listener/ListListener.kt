package app.listener

/**
 * Told by a paged list whether it has nothing to show.
 */
interface ListListener {
    /**
     * show is true when the list is empty.
     */
    fun showEmptyView(show: Boolean)
}
