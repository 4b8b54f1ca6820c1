package app.repository

/**
 * No offline handling; failures propagate to the caller.
 */
suspend fun SplashRepository.getAppSettings(jwtToken: String): AppSettingsResponse? {
    val headers = buildHeaders()
    return api.getAppSettings(jwtToken, headers)
}
