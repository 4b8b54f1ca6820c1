package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase

/**
 * Null database or connectionMonitor turns off caching or offline detection.
 */
class CustomPageRepository(val apiInterface: ApiInterface, val database: AppDatabase?, val connectionMonitor: CacheStore?) : BaseRepository() {

}
