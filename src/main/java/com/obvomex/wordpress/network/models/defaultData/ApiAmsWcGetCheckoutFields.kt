package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_checkout_fields: its URL.
 */
data class ApiAmsWcGetCheckoutFields(
    val apiUrl: String? = null
)
