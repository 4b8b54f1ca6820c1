package com.obvomex.wordpress.network.models.order

/** A shipping line of the order body, built from the chosen shipping method. */
data class ShippingMethod(
    val total: String? = null,
    val method_title: String? = null,
    val method_id: String? = null,
    val instance_id: String? = null
)
