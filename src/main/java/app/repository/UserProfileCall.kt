/*
 * Loads a user's profile by id, with headers built from the auth token.
 */
package app.repository

class UserProfileCall(
    private val repository: LoginRepository,
    private val userId: String,
    private val authToken: String
) {
    suspend operator fun invoke() =
    repository.apiService.getUserProfile(userId, repository.buildHeaders(authToken))
}
