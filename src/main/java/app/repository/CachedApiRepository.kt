/*
 * Repository holding the API, an optional database and an optional CacheStore. Blog category
 * loading is passed to AllBlogCategoriesCall, which receives this repository.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase
import com.obvomex.wordpress.network.models.blogCategories.BlogCategories

class CachedApiRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val networkChecker: CacheStore?
): BaseRepository() {

    suspend fun getAllBlogCategories(url: String): BlogCategories = AllBlogCategoriesCall(this, url)()
}
