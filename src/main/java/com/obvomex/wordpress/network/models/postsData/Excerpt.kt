package com.obvomex.wordpress.network.models.postsData

/**
 * Rendered HTML excerpt of a post, with its protected flag.
 */
data class Excerpt(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
