package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_pages: its URL.
 */
data class ApiAmsWcGetPages(
    val apiUrl: String? = null
)
