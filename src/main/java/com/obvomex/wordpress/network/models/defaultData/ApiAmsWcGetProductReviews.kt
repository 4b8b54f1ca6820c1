package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_product_reviews: its URL.
 */
data class ApiAmsWcGetProductReviews(
    val apiUrl: String? = null
)
