package com.obvomex.wordpress.network.models.defaultData

/**
 * Endpoint entry api_ams_wc_get_product_reviews_star_ratings: its URL.
 */
data class ApiAmsWcGetProductReviewsStarRatings(
    val apiUrl: String? = null
)
