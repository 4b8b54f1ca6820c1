package app.repository

/**
 * The token reaches the request only through buildHeaders(token); the url is used as given.
 */
suspend fun ProfileRepository.getUserProfile(url: String, token: String) =
    api.getUserProfile(url, buildHeaders(token))
