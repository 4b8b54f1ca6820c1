/*
 * Pages through WordPress pages for the Paging library, fetching 20 per request from the given API
 * URL and mapping each into a PageItem. Every successful batch is handed raw to the listener
 * before mapping, and a network failure on the first page is reported there too. Keys are page
 * numbers from 1, and refresh restarts at page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obvomex.wordpress.network.models.pagesData.PagesData
import app.listener.PagesListener
import app.pages.PageItem
import app.repository.CustomPageRepository
import app.result.Result

class CustomPagePagingSource(private val repository: CustomPageRepository, private val apiUrl: String, private val queryMap: HashMap<String, Any>, private val listener: PagesListener, private val offlineMap: HashMap<String, Any>): PagingSource<Int, PageItem>() {
    override fun getRefreshKey(state: PagingState<Int, PageItem>): Int?  = 1

    override suspend fun load(params: LoadParams<Int>):  LoadResult<Int, PageItem> {
        try {
            val position: Int = params.key ?: 1
            // These writes change the caller's map in place, so it holds the latest page number
            // after each load.
            queryMap["_embed"] = ""
            queryMap["per_page"] = 20
            queryMap["page"] = position

            when(val response = repository.getPages(apiUrl, queryMap, offlineMap)){
                is Result.Success -> {
                    val item = response.value
                    listener.onPagesLoaded(item)
                    val tempData = ArrayList<PageItem>()
                    for (i in item){
                        val page = PageItem()
                        // Fall back to the name when the rendered title is missing or empty
                        page.title = i.title?.rendered?.takeIf { it.isNotEmpty() } ?: i.name
                        // Subtitle carries the numeric id and url the parent id, both as text
                        // rather than a caption or link.
                        page.subtitle = "${i.id}"
                        page.url = "${i.parent}"
                        tempData.add(page)
                    }

                    val prevPage: Int? = if (position == 1) null else position - 1
                    // Fewer than 20 items marks the last page, so nextKey stays null.
                    val nextPage: Int? = if (item.isNotEmpty() && item.size >= 20) position + 1 else null

                    return LoadResult.Page(data = tempData, prevKey = prevPage, nextKey = nextPage)
                }
                is Result.Failure ->{
                    if (response.isNetworkError) {
                        if (position == 1) {
                            // Only the first page alerts the listener, so later pages fail without
                            // a notice; every failure returns the same message.
                            listener.onNetworkError()
                        }
                        return LoadResult.Error(Exception("Please try again later"))
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }
                else -> {return LoadResult.Error(Exception("Please try again later"))}
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }
}
