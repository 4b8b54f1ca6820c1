package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_product_attributes_and_terms: its URL.
 */
data class ApiAmsWcGetProductAttributesAndTerms(
    val apiUrl: String? = null
)
