package app.repository

/**
 * Loads the user profile for the address screen; the token goes into the headers.
 */
class UserProfileContinuation2(
    private val repository: SubscriptionRepository,
    private val url: String,
    private val token: String
) {
    /**
     * The token reaches the server only through buildHeaders.
     */
    suspend operator fun invoke() =
        repository.apiInterface.getUserProfile(url, repository.buildHeaders(token))
}
