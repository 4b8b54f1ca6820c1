package app.viewmodel

import app.common.BaseRepository
import app.repository.GetPaymentMethodsContinuation

/**
 * Runs the payment-methods request through safeApiCall and hands the outcome to paymentMethods.i.
 */
internal suspend fun PaymentMethodsLoader(viewModel: PaymentsViewModel, token: String) {
    val proxy = GetPaymentMethodsContinuation(viewModel.repository, token)
    val result =
        BaseRepository.safeApiCall(proxy)
    viewModel.paymentMethods.i(result)
}
