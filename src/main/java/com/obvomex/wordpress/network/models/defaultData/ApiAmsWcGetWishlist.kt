package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_wishlist: its URL.
 */
data class ApiAmsWcGetWishlist(
    val apiUrl: String? = null
)
