package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_product_details: its URL.
 */
data class ApiAmsWcGetProductDetails(
    val apiUrl: String? = null
)
