package com.obvomex.wordpress.network.models.order

/** Image of an order line. */
data class Image(
    val src: String? = null
)
