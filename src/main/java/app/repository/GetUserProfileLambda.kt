package app.repository

class GetUserProfileLambda(
    private val repository: HomeRepository,
    private val endpoint: String,
    private val userIdentifier: String,
) {
    suspend operator fun invoke(): UserProfile {
        // Unlike other calls, headers are built from the user identifier.
        return repository.api.getUserProfile(endpoint, repository.buildHeaders(userIdentifier))
    }
}
