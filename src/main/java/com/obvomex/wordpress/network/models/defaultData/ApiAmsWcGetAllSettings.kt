package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_all_settings: its URL.
 */
data class ApiAmsWcGetAllSettings(
    val apiUrl: String? = null
)
