/*
 * Requests the custom page list using the cookie and the repository's default headers.
 */
package app.repository

class CustomPageListCall(
    private val repository: CachedApiRepository,
    private val cookie: String
) {
    suspend operator fun invoke() =
    repository.apiInterface.getCustomPageList(cookie, repository.buildHeaders())
}
