/*
 * Sends a single billing field update through BaseRepository.safeApiCall and stores the returned
 * result in the view model's userProfile LiveData.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.updateBillingDetails

class BillingUpdateLoader(
    private val viewModel: UserProfileViewModel,
    private val fieldName: String,
    private val fieldValue: String,
    private val payload: HashMap<String, Any>
) {
    /**
     * Assigns LiveData.value, so load must run on the main thread.
     */
    suspend fun load() {
        viewModel.userProfile.value = BaseRepository.safeApiCall {
            updateBillingDetails(
                viewModel.repository,
                fieldName,
                fieldValue,
                payload
            )
        }
    }
}
