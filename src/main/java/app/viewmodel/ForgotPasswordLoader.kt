package app.viewmodel

import app.common.BaseRepository
import app.repository.ForgotPasswordContinuation

/**
 * Sends the reset request for email against storeUrl.
 */
internal suspend fun ForgotPasswordLoader(viewModel: ForgotPasswordViewModel, email: String, storeUrl: String) {
    val proxy = ForgotPasswordContinuation(viewModel.repository, email, storeUrl)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.forgotPasswordResult.i(result)
    // null follows the result, so the last value given to i is always null.
    viewModel.forgotPasswordResult.i(null)
}
