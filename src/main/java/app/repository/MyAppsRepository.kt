/*
 * Runs logout through MyAppsLogoutCall inside safeApiCall; that call takes the api from this
 * instance and its headers from the companion builder.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.util.ViewUtils

class MyAppsRepository constructor(
    val api: ApiInterface
) : BaseRepository() {
    suspend fun performLogout() = safeApiCall { MyAppsLogoutCall(this)() }

    companion object {
        /**
         * Returns a new map on every call, and the bearer value reads ViewUtils.authToken at that
         * moment, so later requests pick up a changed token.
         */
        fun buildHeaders(repository: MyAppsRepository): HashMap<String, Any> {
            val buildHeaders=HashMap<String, Any>()
            buildHeaders.put("Authorization", "Bearer " + ViewUtils.authToken)
            buildHeaders.put("key", "YOUR_API_KEY")
            buildHeaders.put("Content-Type", "application/json")
            buildHeaders.put("X-App-Device-Type", "Android")
            return buildHeaders
        }
    }
}
