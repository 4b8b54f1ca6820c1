/*
 * Same call as RemoteRepository.getUserProfile, but routed through PaymentsRepository's api
 * property.
 */
package app.repository

suspend fun PaymentsRepository.getUserProfile(url: String, token: String) =
    api.getUserProfile(url, buildHeaders(token))
