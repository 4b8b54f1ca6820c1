package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_post_product_reviews: its URL.
 */
data class ApiAmsWcPostProductReviews(
    val apiUrl: String? = null
)
