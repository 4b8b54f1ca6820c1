package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Embedded author of a post.
 */
data class Author(
    val name: String? = null
)
