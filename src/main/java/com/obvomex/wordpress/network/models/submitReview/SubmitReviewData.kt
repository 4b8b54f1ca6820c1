package com.obvomex.wordpress.network.models.submitReview

/**
 * Response to a submitted review.
 */
data class SubmitReviewData(
    val product_id: Int? = null
)
