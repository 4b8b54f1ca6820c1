package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_register: its URL.
 */
data class ApiAmsWcRegister(
    val apiUrl: String? = null
)
