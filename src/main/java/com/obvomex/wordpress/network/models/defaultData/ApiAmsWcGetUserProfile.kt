package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_user_profile: its URL.
 */
data class ApiAmsWcGetUserProfile(
    val apiUrl: String? = null
)
