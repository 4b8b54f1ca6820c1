package app.listener

import com.obvomex.wordpress.network.models.pagesData.PagesData

/**
 * Told by a pages list's paging source of each page it loaded and of a first-page network failure.
 */
interface PagesListener {
    fun onPagesLoaded(pageData: PagesData)
    /**
     * Has an empty default, so listeners that ignore failures need not override it.
     */
    fun onNetworkError() {}
}
