package app.repository

/**
 * No offline handling; failures propagate to the caller.
 */
suspend fun SplashRepository.getAsyncDashboard(jwtToken: String): AsyncDashboardResponse? {
    val headers = buildHeaders()
    return api.getAsyncDashboard(jwtToken, headers)
}
