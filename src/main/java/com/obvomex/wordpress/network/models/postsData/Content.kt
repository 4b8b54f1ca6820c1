package com.obvomex.wordpress.network.models.postsData

/**
 * Rendered HTML body of a post; rendered is non-null because list readers test it directly.
 */
data class Content(
    val `protected`: Boolean? = null,
    val rendered: String = ""
)
