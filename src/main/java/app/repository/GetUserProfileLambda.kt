/*
 * Fetches a user profile from the endpoint, passing the user identifier into buildHeaders for this
 * request.
 */
package app.repository

import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class GetUserProfileLambda(
    private val repository: HomeRepository,
    private val endpoint: String,
    private val userIdentifier: String,
) {
    suspend operator fun invoke(): UserProfileData {
        return repository.apiInterface.getUserProfile(endpoint, repository.buildHeaders(userIdentifier))
    }
}
