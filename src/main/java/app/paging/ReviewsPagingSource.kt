/*
 * Loads pages of reviews through GetAllReviewsLambda and passes them to Paging unchanged, with 20
 * items per page and page keys starting at 1. Each load writes per_page and page into the caller's
 * queryMap before the request.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.BaseRepository
import app.error.EmptyPageError
import app.repository.GetAllReviewsLambda
import app.repository.SearchRepository
import app.result.Result
import com.obvomex.wordpress.network.models.reviews.ReviewDataItem

class ReviewsPagingSource(private val repository: SearchRepository,private val apiUrl: String,private val queryMap: HashMap<String, Any>):
    PagingSource<Int, ReviewDataItem>() {

    /**
     * Refresh always restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ReviewDataItem>) = 1


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReviewDataItem> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // A new lambda is built on every load, using the queryMap as just updated.
            val response = BaseRepository.safeApiCall { GetAllReviewsLambda(repository, apiUrl, queryMap)() }
            when(response) {
                is Result.Success -> {
                    val data = response.value
                    // A full page of 20 asks for the next page, so when the total is an exact
                    // multiple of 20 the last request returns an empty page.
                    LoadResult.Page(
                        data = data.toMutableList(),
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (data.isNullOrEmpty() || data.size < 20) null else page + 1
                    )
                }
                is Result.Failure -> {
                    // Network failures become EmptyPageError, and every other failure becomes a
                    // generic error.
                    if(response.isNetworkError) LoadResult.Error(EmptyPageError()) else LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
