package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_products: its URL.
 */
data class ApiAmsWcGetProducts(
    val apiUrl: String? = null
)
