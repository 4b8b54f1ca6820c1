/*
 * Feeds a Paging 3 pager with PageItem rows, fetching twenty records per request through
 * PageListCoroutine. Each load writes the page number into the shared queryMap and runs the fetch
 * inside safeApiCall. It then reports the outcome to the PagesListener and maps the returned
 * PagesData into PageItem objects, using page numbers starting at 1 as keys.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.safeApiCall
import app.listener.PagesListener
import app.pages.PageItem
import app.repository.CachedRepository
import app.repository.PageListCoroutine
import app.result.Result
import com.obvomex.wordpress.network.models.pagesData.PagesData

class PagesPagingSource(
    private val repository: CachedRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: PagesListener
) : PagingSource<Int, PageItem>() {

    /**
     * Refresh always restarts from page 1, not from the position last viewed.
     */
    override fun getRefreshKey(state: PagingState<Int, PageItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageItem> {
        return try {
            val loadPage = params.key ?: 1

            // The map passed in is changed in place, so the caller's map keeps these keys after
            // each load.
            queryMap["per_page"] = 20
            queryMap["page"] = loadPage

            when (val response = safeApiCall {
                PageListCoroutine(
                    repository,
                    apiUrl,
                    queryMap
                ).execute()
            }) {
                is Result.Failure -> {
                    // Only a network failure on the first page reaches the listener; failures on
                    // later pages only go back to the pager.
                    if (response.isNetworkError && loadPage == 1) {
                        listener.onNetworkError()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
                is Result.Success -> {
                    val pagesData = response.value as PagesData
                    // The listener gets the raw data before mapping, once for every successful
                    // page.
                    listener.onPagesLoaded(pagesData)
                    val pageList: MutableList<PageItem> = arrayListOf()
                    for (i in pagesData) {
                        val pageItem = PageItem()
                        pageItem.title = i.title?.rendered
                        pageItem.subtitle = i.id.toString()
                        pageItem.url = i.parent.toString()
                        pageList.add(pageItem)
                    }

                    var prevKey : Int? = if (loadPage == 1) null else loadPage - 1
                    // A short page ends the list: 20 rows on page 3 gives nextKey 4, while 12 rows
                    // gives null.
                    var nextKey : Int?= if (pagesData.isNullOrEmpty() || pagesData.size < 20) null else loadPage + 1

                    LoadResult.Page(
                        data = pageList,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }
                else -> LoadResult.Error(Exception("Please try again later"))
            }

        } catch (e: Exception) {
            // Any thrown exception, including a failed cast of the response above, becomes a load
            // error instead of escaping.
            LoadResult.Error(e)
        }
    }
}
