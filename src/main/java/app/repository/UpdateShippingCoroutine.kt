/*
 * Sends a shipping update map to the endpoint and returns the resulting UserProfileData. The
 * headers are built from instanceId, which is not added to the body.
 */
package app.repository

import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class UpdateShippingCoroutine(
    private val repository: ShippingRepository,
    private val endPoint: String,
    private val instanceId: String,
    private val updateNotificationModel: HashMap<String, Any>
) {
    suspend operator fun invoke(): UserProfileData {
        val headers = repository.buildHeaders(instanceId)
        return repository.apiService.updateShipping(endPoint, headers, updateNotificationModel)
    }
}
