/*
 * Holds the API interface plus a nullable database and cache, which call classes reach through
 * this object.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase

class HomeRepository(val apiInterface: ApiInterface,val database: AppDatabase?,val cache: CacheStore?) : BaseRepository()
