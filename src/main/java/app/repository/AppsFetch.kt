/*
 * Fetches the user's apps, passing the query params with the repository's headers.
 */
package app.repository

import retrofit2.Response

suspend fun MyAppsRepository.fetchApps(params: HashMap<String, Any>): Response<MyApps> {
    val headers = MyAppsRepository.buildHeaders(this)
    return api.fetchApps(headers, params)
}
