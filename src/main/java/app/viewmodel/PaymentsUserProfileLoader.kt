package app.viewmodel

import app.common.BaseRepository
import app.repository.getUserProfile

/**
 * Fetches this user's profile for the payments screen through safeApiCall.
 */
internal suspend fun PaymentsUserProfileLoader(viewModel: PaymentsViewModel, userId: String, token: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.getUserProfile(userId, token)
        }
    viewModel.userProfileResult.setValue(result)
    // null follows the result, so the last value given to setValue is always null.
    viewModel.userProfileResult.setValue(null)
}
