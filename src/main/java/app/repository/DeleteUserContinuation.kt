package app.repository

/**
 * Asks the delete-user URL to delete the account with the given user id, under the user's token.
 */
suspend fun RemoteRepository.deleteUserContinuation(url: String, token: String, userId: String) =
    apiInterface.deleteUser(url, buildHeaders(token), hashMapOf("user_id" to userId))
