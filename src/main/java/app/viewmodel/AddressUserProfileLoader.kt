package app.viewmodel

import app.common.BaseRepository
import app.repository.UserProfileContinuation2

/**
 * Fetches the profile for userId with token through safeApiCall.
 */
internal suspend fun AddressUserProfileLoader(viewModel: AddressViewModel, userId: String, token: String) {
    val proxy = UserProfileContinuation2(viewModel.repository, userId, token)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.userProfile1.i(result)
    // null follows the result, so the last value given to i is always null.
    viewModel.userProfile1.i(null)
}
