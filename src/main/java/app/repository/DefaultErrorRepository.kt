/*
 * Issues three requests to caller-given URLs, each through a one-shot call object that takes this
 * repository for its api and headers.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class DefaultErrorRepository constructor(
    val api: ApiInterface
) : BaseRepository() {
    suspend fun getDefaultDataV2(url: String) = safeApiCall { ErrorDefaultDataCall(this, url)() }

    suspend fun getSettings(url: String) = safeApiCall { ErrorAppSettingsCall(this, url)() }

    /**
     * Not wrapped in safeApiCall like the two lines above, so anything the call throws reaches the
     * caller directly.
     */
    suspend fun getDashboardDataAsync(url: String) = ErrorAsyncDashboardCall(this, url)()
}
