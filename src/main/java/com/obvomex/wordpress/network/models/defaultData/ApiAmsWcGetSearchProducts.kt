package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_search_products: its URL.
 */
data class ApiAmsWcGetSearchProducts(
    val apiUrl: String? = null
)
