package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_payment_methods: its URL.
 */
data class ApiAmsWcGetPaymentMethods(
    val apiUrl: String? = null
)
