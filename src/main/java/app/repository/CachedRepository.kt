package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase

/**
 * Repository of the pages list; appDatabase and sessionManager may be null, which turns off the
 * offline cache.
 */
class CachedRepository(
    val apiInterface: ApiInterface,
    val appDatabase: AppDatabase?,
    val sessionManager: CacheStore?
) : BaseRepository()
