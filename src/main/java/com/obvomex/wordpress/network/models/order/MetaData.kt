package com.obvomex.wordpress.network.models.order

/** A variation entry of an order line, shown as "display_key: display_value". */
data class MetaData(
    val display_key: String? = null,
    val display_value: String? = null
)
