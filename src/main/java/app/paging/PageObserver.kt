package app.paging

import app.listener.ListListener

/**
 * A screen over a paged list: told when the network comes or goes, and asked to show its loading or
 * no-internet state. It shows its empty view from its adapter's load states, so the source's empty
 * signal needs nothing more.
 */
interface PageObserver : ListListener {
    /**
     * isNetworkFound is true when the connection returns and false when it is lost.
     */
    fun onNetworkStateChanged(isNetworkFound: Boolean)
    fun showLoadingState()
    fun showNoInternetState()
    override fun showEmptyView(show: Boolean) {}
}
