package com.obvomex.wordpress.network.models.payments

/** A payment method offered at checkout. */
data class PaymentMethodResponse(
    val id: String? = null,
    val method_title: String? = null
)
