/*
 * Creates an order with the token, payment method and order parameters, then publishes the wrapped
 * Result to createOrderResult.
 */
package app.viewmodel

import app.repository.createOrderContinuation

internal suspend fun PaymentsViewModel.createOrderCoroutine(
    token: String,
    orderParams: HashMap<String, Any>,
    paymentMethod: String
) {

    val result = repository.safeApiCall {
        repository.createOrderContinuation(
            token,
            paymentMethod,
            orderParams
        )
    }
    createOrderResult.value = result
}
