package com.obvomex.wordpress.network.models.order

/** A cart line sent when asking for shipping methods. */
data class ProductItems(
    var product_id: String? = null,
    var quantity: Int? = null
)
