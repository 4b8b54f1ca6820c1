package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_create_order: its URL.
 */
data class ApiAmsWcPostCreateOrder(
    val apiUrl: String? = null
)
