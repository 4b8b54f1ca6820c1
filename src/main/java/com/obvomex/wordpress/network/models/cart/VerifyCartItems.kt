package com.obvomex.wordpress.network.models.cart

/** Request body for the cart verification: one map of quantity, product_id and variation_id per line. */
data class VerifyCartItems(
    val line_items: List<HashMap<String, String>>? = null
)
