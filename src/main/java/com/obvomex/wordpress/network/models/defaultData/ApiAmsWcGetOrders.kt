package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_orders: its URL.
 */
data class ApiAmsWcGetOrders(
    val apiUrl: String? = null
)
