/*
 * Fetches init and default data from caller-given URLs through one-shot call objects; neither goes
 * through safeApiCall, so failures reach the caller.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class SplashRepository constructor(
    val api: ApiInterface
) : BaseRepository() {
    suspend fun getInitDataV2(url: String) = SplashInitDataCall(this, url)()

    suspend fun getDefaultDataV2(url: String) = SplashDefaultDataCall(this, url)()
}
