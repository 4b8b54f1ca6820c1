/*
 * Pages raw PostsDataItem objects for a Paging 3 pager, twenty per request, with page numbers
 * starting at 1 as keys. Each load writes the page into queryMap, builds a
 * FetchPostsResponseLambda and invokes it inside safeApiCall. The returned items are passed
 * through unchanged.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.safeApiCall
import app.error.EmptyPageError
import app.repository.FetchPostsResponseLambda
import app.repository.PostListRepository
import app.result.Result
import com.obvomex.wordpress.network.models.postsData.PostsDataItem

class PostPagingSource(
    private val repository: PostListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
) : PagingSource<Int, PostsDataItem>() {

    /**
     * Refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            val loadPage = params.key ?: 1

            // queryMap is shared with the caller and overwritten on every load.
            queryMap["per_page"] = 20
            queryMap["page"] = loadPage

            when (val response = safeApiCall {
                FetchPostsResponseLambda(
                    repository,
                    apiUrl,
                    queryMap
                )()
            }) {
                is Result.Success -> {
                    val pagesData = response.value
                    val pageList: MutableList<PostsDataItem> = arrayListOf()
                    pageList.addAll(pagesData)

                    var prevKey : Int? = if (loadPage == 1) null else loadPage - 1
                    // Fewer than 20 items ends paging: 20 items on page 1 gives prevKey null and
                    // nextKey 2.
                    var nextKey : Int?= if (pagesData.isNullOrEmpty() || pagesData.size < 20) null else loadPage + 1

                    LoadResult.Page(
                        data = pageList,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }
                is Result.Failure -> {
                    // A network error on the first page yields EmptyPageError; every other failure
                    // gets the generic message.
                    if (response.isNetworkError && loadPage == 1) {
                        LoadResult.Error(EmptyPageError())
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception thrown during the load is returned as a load error rather than
            // propagated.
            LoadResult.Error(e)
        }
    }
}
