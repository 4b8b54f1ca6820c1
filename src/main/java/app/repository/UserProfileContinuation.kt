/*
 * Builds headers from token, then returns fetchUserProfile's result for endpoint as Any;
 * exceptions are not caught here.
 */
package app.repository

class UserProfileContinuation(
    private val repository: ProductListRepository,
    private val endpoint: String,
    private val token: String
) {
    suspend fun invokeSuspend(): Any {
        val headers = repository.buildHeaders(token)
        return repository.apiInterface.fetchUserProfile(endpoint, headers)
    }
}
