package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_change_password: its URL.
 */
data class ApiAmsWcChangePassword(
    val apiUrl: String? = null
)
