/*
 * Repository for page listings that holds the API service, an optional database and an optional
 * connection monitor.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import app.result.Result
import com.obvomex.wordpress.base.AppDatabase
import com.obvomex.wordpress.network.models.pagesData.PagesData

class CustomPageRepository(val apiInterface: ApiInterface, val database: AppDatabase?, val connectionMonitor: CacheStore?) : BaseRepository() {

    /**
     * Wraps the paginated fetch in safeApiCall. Here params carries paging and offlineParams
     * carries the cache options.
     */
    suspend fun getPages(url: String, params: HashMap<String, Any>, offlineParams: HashMap<String, Any>): Result<PagesData> =
        safeApiCall { getPaginatedPages(url, params, offlineParams) }
}
