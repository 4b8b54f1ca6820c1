package com.obvomex.wordpress.network.models.order

/** An order as returned on creation and in the order list. */
data class CreateOrderResponse(
    val id: Int? = null,
    val status: String? = null,
    val date_created: String? = null,
    val date_paid: String? = null,
    val currency_symbol: String? = null,
    val total: String? = null,
    val payment_method: String = "",
    val payment_url: String? = null,
    val order_checkout_payment_url: String? = null,
    val line_items: ArrayList<LineItem>? = null
)
