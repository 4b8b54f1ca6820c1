package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_pr_effective_discount: its URL.
 */
data class ApiAmsWcGetPrEffectiveDiscount(
    val apiUrl: String? = null
)
