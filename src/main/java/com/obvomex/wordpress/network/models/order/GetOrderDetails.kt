package com.obvomex.wordpress.network.models.order

/** Request body for loading one order's details. */
data class GetOrderDetails(
    var order_id: String? = null
)
