/*
 * Requests the auth cookie data for a user id, sending headers the repository builds from the
 * given auth cookie, and returns the API's result.
 */
package app.repository

import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData

class UserAuthCookiesCoroutine(private val repository: AdditionalFieldRepository,
                               private val userId: String,
                               private val authCookie: String){
     suspend fun execute() : AuthCookiesData {
        return repository.apiInterface.userAuthCookies(userId, repository.buildHeaders(authCookie))
    }
}
