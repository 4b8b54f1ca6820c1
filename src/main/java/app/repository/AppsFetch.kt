package app.repository

/**
 * Uses getHeaders rather than buildHeaders, unlike the other fetches.
 */
suspend fun MyAppsRepository.fetchApps(params: HashMap<String, Any>): MyApps? {
    val headers = getHeaders()
    return api.fetchApps(headers, params)
}
