package com.obvomex.wordpress.network.models.reviews

/**
 * One product review.
 */
data class ReviewDataItem(
    val reviewer: String = "",
    val review: String = "",
    val rating: Float = 0f,
    val status: String? = null,
    val date_created: String = ""
)
