package app.viewmodel

import app.common.BaseRepository
import app.repository.getPaymentMethods

/**
 * Runs the payment-methods request through safeApiCall and hands the outcome to paymentMethods.setValue.
 */
internal suspend fun PaymentMethodsLoader(viewModel: PaymentsViewModel, token: String) {
    val result =
        BaseRepository.safeApiCall { viewModel.repository.getPaymentMethods(token) }
    viewModel.paymentMethods.setValue(result)
}
