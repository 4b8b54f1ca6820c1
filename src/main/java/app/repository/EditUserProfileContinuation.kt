/*
 * Sends the caller's body map unchanged, with headers built from the given token.
 */
package app.repository

suspend fun RemoteRepository.editUserProfile(url: String, token: String, body: HashMap<String, Any>) =
    apiInterface.editUserProfile(url, buildHeaders(token), body)
