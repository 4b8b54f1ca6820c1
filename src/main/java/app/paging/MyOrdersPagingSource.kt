/*
 * Pages through orders for the Paging library, sending the token and a 20-per-page query to the
 * repository and passing results on as untyped items. The listener's empty view is switched on
 * when the first page is empty, null or failed, and off after any other successful load. Keys are
 * page numbers from 1, and refresh restarts at page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.error.EmptyPageError
import app.listener.ListListener
import app.repository.WordpressApiRepository
import app.result.Result

class MyOrdersPagingSource(private val repository: WordpressApiRepository, private val apiUrl: String, private val queryMap: HashMap<String, Any>, private val token: String, private val listener: ListListener)  : PagingSource<Int, Any>() {
    override fun getRefreshKey(state: PagingState<Int, Any>): Int?  = 1

    override suspend fun load(params: LoadParams<Int>):  LoadResult<Int, Any> {
        try {
            val position: Int = params.key ?: 1
            // Written into the caller's map, so its page entry tracks the last load.
            queryMap["per_page"] = 20
            queryMap["page"] = position

            when(val response = repository.getOrders(apiUrl, token, queryMap)){
                is Result.Success -> {
                    // An empty or null first page shows the empty view; a null list then throws at
                    // the non-null assertion, which the catch turns into an error.
                    val item = response.value as List<Any>?
                    if (item.isNullOrEmpty() && position == 1){
                        listener.showEmptyView(true)
                    }else{
                        listener.showEmptyView(false)
                    }

                    val tempData = ArrayList<Any>()
                    tempData.addAll(item!!)

                    val prevPage: Int? = if (position == 1) null else position - 1
                    // A full page of 20 earns the next key: page 2 with 20 orders gives nextKey 3,
                    // while 7 orders gives null.
                    val nextPage: Int? = if (item.isNotEmpty() && item.size >= 20) position + 1 else null

                    return LoadResult.Page(data = tempData, prevKey = prevPage, nextKey = nextPage)
                }
                is Result.Failure ->{
                    // A failure on the first page shows the empty view.
                    if (position == 1) listener.showEmptyView(true)
                    if (response.isNetworkError) {
                        if (position == 1) {
                            // A network failure on the first page returns EmptyPageError, which
                            // sets it apart from later-page failures that get the generic message.
                            return LoadResult.Error(EmptyPageError())
                        }
                        return LoadResult.Error(Exception("Please try again later"))
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }
}
