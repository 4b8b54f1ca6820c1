package com.obvomex.wordpress.network.models.cart

/** One verified cart line; stock_quantity may come as a number or a string. */
data class LineItem(
    val product_id: String? = null,
    val stock_quantity: Any? = null,
    val stock_status: String? = null
)
