package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_order_details: its URL.
 */
data class ApiAmsWcGetOrderDetails(
    val apiUrl: String? = null
)
