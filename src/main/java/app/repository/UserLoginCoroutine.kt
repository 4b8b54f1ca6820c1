/*
 * Logs a user in by passing the caller's request map unchanged to the endpoint, with headers built
 * by LoginRepository.
 */
package app.repository

class UserLoginCoroutine(
    private val repository: LoginRepository,
    private val endPoint: String,
    private val requestModel: Map<String, String?>
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        return repository.apiService.userLogin(endPoint, headers, requestModel)
    }
}
