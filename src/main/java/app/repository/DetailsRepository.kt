package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse

/**
 * Repository of the detail screen (posts, pages, custom-API items, related posts); database and
 * sessionManager may be null, which turns off the offline cache.
 */
class DetailsRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val sessionManager: CacheStore?
) : BaseRepository() {

    /**
     * Related posts use the same endpoint call as post details; only url and params differ.
     */
    suspend fun getRelatedPostsContinuation(url: String, params: HashMap<String, Any>): PostDetailResponse =
        apiInterface.fetchPostDetails(url, buildHeaders(), params)
}

/**
 * Default headers with no token; params become the URL query.
 */
suspend fun DetailsRepository.getPostDetailsContinuation(url: String, params: HashMap<String, Any>): PostDetailResponse =
    apiInterface.fetchPostDetails(url, buildHeaders(), params)
