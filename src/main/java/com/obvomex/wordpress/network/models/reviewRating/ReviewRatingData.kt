package com.obvomex.wordpress.network.models.reviewRating

/**
 * Star rating summary of a product: the number of reviews in total and per star count.
 */
data class ReviewRatingData(
    val total_star_ratings: Int = 0,
    val five_star_ratings: Int = 0,
    val four_star_ratings: Int = 0,
    val three_star_ratings: Int = 0,
    val two_star_ratings: Int = 0,
    val one_star_ratings: Int = 0
)
