package app.viewmodel

import app.common.BaseRepository
import app.repository.UserProfileContinuation2

/**
 * Fetches the profile for userId with token through safeApiCall.
 */
internal suspend fun AddressUserProfileLoader(viewModel: AddressViewModel, userId: String, token: String) {
    val proxy = UserProfileContinuation2(viewModel.repository, userId, token)
    val result =
        BaseRepository.safeApiCall {
            proxy()
        }
    viewModel.userProfile.value = result
    // null follows the result, so the last value set is always null.
    viewModel.userProfile.value = null
}
