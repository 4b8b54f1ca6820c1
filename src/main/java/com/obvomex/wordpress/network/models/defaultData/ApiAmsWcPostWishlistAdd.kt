package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_wishlist_add: its URL.
 */
data class ApiAmsWcPostWishlistAdd(
    val apiUrl: String? = null
)
