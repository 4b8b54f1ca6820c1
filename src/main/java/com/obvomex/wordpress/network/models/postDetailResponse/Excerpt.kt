package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Rendered HTML excerpt of a post detail, with its protected flag.
 */
data class Excerpt(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
