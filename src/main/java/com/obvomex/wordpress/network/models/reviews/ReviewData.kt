package com.obvomex.wordpress.network.models.reviews

/**
 * The reviews of a product, a top-level JSON array.
 */
class ReviewData : ArrayList<ReviewDataItem>()
