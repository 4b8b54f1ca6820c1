package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_user_profile_change_password: its URL.
 */
data class ApiAmsWcPostUserProfileChangePassword(
    val apiUrl: String? = null
)
