package app.repository

/**
 * Posts the old, new and confirmed password map to the change-password URL with the user's token.
 */
suspend fun RemoteRepository.changePasswordContinuation(
    url: String,
    token: String,
    body: HashMap<String, String>
) = apiInterface.changePassword(url, buildHeaders(token), body)
