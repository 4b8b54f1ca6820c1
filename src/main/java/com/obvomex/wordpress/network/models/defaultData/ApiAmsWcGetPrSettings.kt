package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_pr_settings: its URL.
 */
data class ApiAmsWcGetPrSettings(
    val apiUrl: String? = null
)
