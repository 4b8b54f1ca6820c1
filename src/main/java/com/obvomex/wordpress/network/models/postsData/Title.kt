package com.obvomex.wordpress.network.models.postsData

/**
 * Rendered title of a post.
 */
data class Title(
    val rendered: String? = null
)
