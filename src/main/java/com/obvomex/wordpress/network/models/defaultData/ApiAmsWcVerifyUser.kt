package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_verify_user: its URL.
 */
data class ApiAmsWcVerifyUser(
    val apiUrl: String? = null
)
