package com.obvomex.wordpress.network.models.commonModel

/**
 * Rendered HTML excerpt of a WordPress item, with its protected flag.
 */
data class Excerpt(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
