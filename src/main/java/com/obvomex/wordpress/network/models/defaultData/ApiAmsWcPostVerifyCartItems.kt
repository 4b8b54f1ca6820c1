package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_verify_cart_items: its URL.
 */
data class ApiAmsWcPostVerifyCartItems(
    val apiUrl: String? = null
)
