package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_send_password_reset_link: its URL.
 */
data class ApiAmsWcPostSendPasswordResetLink(
    val apiUrl: String? = null
)
