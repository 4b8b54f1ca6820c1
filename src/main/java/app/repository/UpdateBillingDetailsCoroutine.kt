/*
 * Sends the billing request body to the endpoint with headers built from the path, returning the
 * API's user profile data.
 */
package app.repository

import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import java.util.HashMap

suspend fun updateBillingDetails(repository:ApiBackedRepository, endpoint:String, path:String, requestBody:HashMap<String, Any>): UserProfileData {
        return repository.apiInterface.sendBillingDetails(endpoint, repository.buildHeaders(path), requestBody)
    }
