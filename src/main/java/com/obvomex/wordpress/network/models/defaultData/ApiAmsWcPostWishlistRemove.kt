package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_wishlist_remove: its URL.
 */
data class ApiAmsWcPostWishlistRemove(
    val apiUrl: String? = null
)
