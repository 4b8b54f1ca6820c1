package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Rendered title of a post detail.
 */
data class Title(
    val rendered: String? = null
)
