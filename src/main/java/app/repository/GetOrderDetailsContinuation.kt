package app.repository

import com.obvomex.wordpress.network.models.order.GetOrderDetails

/**
 * Asks for one order's details by order_id; the reply is kept as raw JSON.
 */
suspend fun PaymentsRepository.getOrderDetailsContinuation(url: String, details: GetOrderDetails) =
    api.getOrderDetails(url, buildHeaders(), details)
