package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_login: its URL.
 */
data class ApiAmsWcLogin(
    val apiUrl: String? = null
)
