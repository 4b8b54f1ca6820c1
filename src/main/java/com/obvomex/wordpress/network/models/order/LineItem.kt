package com.obvomex.wordpress.network.models.order

/** One product line of an order. */
data class LineItem(
    val product_id: String? = null,
    val name: String? = null,
    val parent_name: String? = null,
    val quantity: Int? = null,
    val total: String? = null,
    val image: Image? = null,
    val meta_data: List<MetaData>? = null
)
