package app.viewmodel

import app.common.BaseRepository
import app.repository.getUserProfile

/**
 * Fetches the profile for userId with token and passes the outcome to userProfile.
 */
internal suspend fun ProfileUserProfileLoader(viewModel: ProfileViewModel, userId: String, token: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.getUserProfile(userId, token)
        }
    viewModel.userProfile.value = result
    // null follows the result, so the last value set is always null.
    viewModel.userProfile.value = null
}
