package app.viewmodel

import app.common.BaseRepository
import app.repository.forgotPassword

/**
 * Sends the reset request for email against storeUrl.
 */
internal suspend fun ForgotPasswordLoader(viewModel: ForgotPasswordViewModel, email: String, storeUrl: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.forgotPassword(storeUrl, email)
        }
    viewModel.forgotPasswordResult.value = result
    // null follows the result, so the last value set is always null.
    viewModel.forgotPasswordResult.value = null
}
