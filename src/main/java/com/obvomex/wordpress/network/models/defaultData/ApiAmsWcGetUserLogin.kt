package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_user_login: its URL.
 */
data class ApiAmsWcGetUserLogin(
    val apiUrl: String? = null
)
