package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_countries: its URL.
 */
data class ApiAmsWcGetCountries(
    val apiUrl: String? = null
)
