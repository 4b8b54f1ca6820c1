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
    // null follows the result only once active observers have received it.
    if (viewModel.userProfileResult.hasActiveObservers()) {
        viewModel.userProfileResult.setValue(null)
    }
}
