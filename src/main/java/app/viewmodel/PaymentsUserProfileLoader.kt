package app.viewmodel

import app.common.BaseRepository
import app.repository.GetPaymentsUserProfileContinuation

/**
 * Fetches this user's profile for the payments screen through safeApiCall.
 */
internal suspend fun PaymentsUserProfileLoader(viewModel: PaymentsViewModel, userId: String, token: String) {
    val proxy = GetPaymentsUserProfileContinuation(viewModel.repository, userId, token)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.userProfile1.i(result)
    // null follows the result, so the last value given to i is always null.
    viewModel.userProfile1.i(null)
}
