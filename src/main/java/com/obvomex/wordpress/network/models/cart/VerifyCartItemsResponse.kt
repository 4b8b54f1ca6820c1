package com.obvomex.wordpress.network.models.cart

/** Cart verification result with the stock of each line. */
data class VerifyCartItemsResponse(
    val line_items: List<LineItem>? = null
)
