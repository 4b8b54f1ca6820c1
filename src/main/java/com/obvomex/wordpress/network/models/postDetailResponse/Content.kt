package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Rendered HTML body of a post detail, with its protected flag.
 */
data class Content(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
