package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_delete_user: its URL.
 */
data class ApiAmsWcDeleteUser(
    val apiUrl: String? = null
)
