/*
 * Pages through search results for the Paging library, requesting 20 per page from the given API
 * URL and passing the returned posts on as untyped items with no conversion. Keys are page numbers
 * from 1, refresh restarts at page 1, and any failure becomes a generic load error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obvomex.wordpress.network.models.postsData.PostsData
import app.repository.CustomSearchRepository
import app.result.Result

class CustomSearchPagingSource(private val repository: CustomSearchRepository, private val apiUrl: String, private val queryMap: HashMap<String, Any>)  : PagingSource<Int, Any>() {
    override fun getRefreshKey(state: PagingState<Int, Any>): Int?  = 1

    override suspend fun load(params: LoadParams<Int>):  LoadResult<Int, Any> {
        try {
            val position: Int = params.key ?: 1
            // These keys are written into the caller's map, replacing earlier values on each load.
            queryMap["per_page"] = 20
            queryMap["page"] = position

            when(val response = repository.search(apiUrl, queryMap)){
                is Result.Success -> {
                    // If the cast fails it throws, and the catch below turns that into a load
                    // error.
                    val item = response.value as PostsData
                    val tempData = ArrayList<Any>()
                    tempData.addAll(item)

                    val prevPage: Int? = if (position == 1) null else position - 1
                    val nextPage: Int? = if (item.isNotEmpty() && item.size >= 20) position + 1 else null

                    return LoadResult.Page(data = tempData, prevKey = prevPage, nextKey = nextPage)
                }
                is Result.Failure ->{
                    return LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }
}
