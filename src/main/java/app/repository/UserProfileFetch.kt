/*
 * Fetches the user profile, passing the auth token to the API and the user ID to the header
 * builder.
 */
package app.repository

import com.obvomex.wordpress.network.models.userProfile.UserProfileData

suspend fun ProductDetailsRepository.getUserProfile(authToken: String, userId: String): UserProfileData? {
    val headers = buildHeaders(userId)
    return api.getUserProfile(authToken, headers)
}
