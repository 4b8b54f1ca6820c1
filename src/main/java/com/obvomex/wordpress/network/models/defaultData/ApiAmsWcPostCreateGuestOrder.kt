package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_create_guest_order: its URL.
 */
data class ApiAmsWcPostCreateGuestOrder(
    val apiUrl: String? = null
)
