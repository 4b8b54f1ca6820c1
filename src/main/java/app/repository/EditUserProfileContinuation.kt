package app.repository

/**
 * The body map is passed through unchanged; the keys and values are whatever the caller put in.
 */
suspend fun ProfileRepository.editUserProfile(url: String, token: String, body: HashMap<String, Any>) =
    api.editUserProfile(url, buildHeaders(token), body)
