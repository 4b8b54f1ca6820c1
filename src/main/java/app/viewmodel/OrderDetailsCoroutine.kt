package app.viewmodel

import app.repository.getOrderDetailsContinuation
import com.obvomex.wordpress.network.models.order.GetOrderDetails

/**
 * The order details result is published to orderDetailsResult, not to a separate LiveData.
 */
internal suspend fun PaymentsViewModel.orderDetailsCoroutine(
    token: String,
    details: GetOrderDetails
) {
    val result = repository.safeApiCall {
        repository.getOrderDetailsContinuation(
            token,
            details
        )
    }
    orderDetailsResult.value = result
}
