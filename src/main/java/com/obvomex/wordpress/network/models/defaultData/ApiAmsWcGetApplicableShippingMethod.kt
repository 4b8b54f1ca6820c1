package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_applicable_shipping_method: its URL.
 */
data class ApiAmsWcGetApplicableShippingMethod(
    val apiUrl: String? = null
)
