package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_user_auth_cookies: its URL.
 */
data class ApiAmsWcGetUserAuthCookies(
    val apiUrl: String? = null
)
