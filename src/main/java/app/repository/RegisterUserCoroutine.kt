/*
 * Registers a user by email and password through LoginRepository's apiService, using headers built
 * before the request.
 */
package app.repository

class RegisterUserCoroutine(
    private val repository: LoginRepository,
    private val endPoint: String,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() : Any? {
        val headers = repository.buildHeaders()
        // Only email and password carry data. Every other field is sent empty, except
        // register_type, which is fixed to "0".
        val body = hashMapOf<String, Any>(
            "email" to email,
            "password" to password,
            "first_name" to "",
            "last_name" to "",
            "register_type" to "0",
            "social_access_token" to "",
            "social_id" to "",
            "phone" to ""
        )
        return repository.apiService.registerUser(endPoint, headers, body)
    }
}
