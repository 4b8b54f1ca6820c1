/*
 * Requests user auth cookies, sending the cookie as an argument and passing the auth token into
 * buildHeaders.
 */
package app.repository

class UserAuthCookiesCall(
    private val repository: LoginRepository,
    private val cookie: String,
    private val authToken: String
) {
    suspend operator fun invoke() =
    repository.apiService.getUserAuthCookies(cookie, repository.buildHeaders(authToken))
}
