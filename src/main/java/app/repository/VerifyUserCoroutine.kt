/*
 * Verifies a user by sending a body whose only field is the username, with headers built by
 * LoginRepository, and returns the untyped response.
 */
package app.repository

class VerifyUserCoroutine(
    private val repository: LoginRepository,
    private val endPoint: String,
    private val username: String
) {
    suspend operator fun invoke() : Any {
        val headers = repository.buildHeaders()
        val body = hashMapOf<String, String>(
            "username" to username
        )
        return repository.apiService.verifyUser(endPoint, headers, body)
    }
}
