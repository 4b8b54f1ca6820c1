/*
 * Holds an API interface with a nullable database and cache. Its one method runs
 * GetAllCategoriesLambda for a url.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase

class OrderRepository2(val api: ApiInterface,val database: AppDatabase?,val cache: CacheStore?) : BaseRepository() {
    suspend fun getProductCategories(url: String) = GetAllCategoriesLambda(this, url)()
}
