/*
 * Fetches the profile with headers built from the token, via apiInterface.
 */
package app.repository

suspend fun RemoteRepository.getUserProfile(url: String, token: String) =
    apiInterface.getUserProfile(url, buildHeaders(token))
