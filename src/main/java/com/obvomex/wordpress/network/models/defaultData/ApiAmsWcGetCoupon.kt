package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_coupon: its URL.
 */
data class ApiAmsWcGetCoupon(
    val apiUrl: String? = null
)
