/*
 * Sends a user's profile field values to the profile endpoint with headers built from the auth
 * cookie by the repository, and returns the profile data the API gives back.
 */
package app.repository

import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class EditUserProfileCoroutine(private val repository: AdditionalFieldRepository,
                               private val userId: String,
                               private val authCookie: String,
                               private val profileFields: HashMap<String, Any>){
     suspend fun execute(): UserProfileData {
        return repository.apiInterface.userProfileFields(userId,repository.buildHeaders(authCookie),profileFields)
    }
}
