package com.obvomex.wordpress.network.models.shipping

/** An applicable shipping method; cost and tax are decimal strings. */
data class ShippingMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_id: String? = null,
    val cost: String? = null,
    val tax: String? = null
)
