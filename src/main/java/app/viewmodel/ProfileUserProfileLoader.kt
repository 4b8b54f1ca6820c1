package app.viewmodel

import app.common.BaseRepository
import app.repository.GetUserProfileContinuation

/**
 * Fetches the profile for userId with token and passes the outcome to userProfile1.i.
 */
internal suspend fun ProfileUserProfileLoader(viewModel: ProfileViewModel, userId: String, token: String) {
    val proxy = GetUserProfileContinuation(viewModel.repository, userId, token)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.userProfile1.i(result)
    // null follows the result, so the last value given to i is always null.
    viewModel.userProfile1.i(null)
}
