/*
 * Events from the apps view; onSearchClosed and showProgress default to empty bodies, and the rest
 * must be implemented.
 */
package app.myapps

interface MyAppsListener {
    fun onAppClicked(app: MyApp)
    fun onSearchOpened()
    fun onSearchClosed() {}
    fun onSearchQueryChanged(query: String)
    fun showProgress() {}
    fun hideProgress()
    fun showEmptyState()
    fun onLoadMore()
    fun onRetry()
    fun setupGridView()
    fun setupListView()
}
