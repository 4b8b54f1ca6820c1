package com.obvomex.wordpress.network.models.pagesData

/**
 * Rendered HTML excerpt of a page, with its protected flag.
 */
data class Excerpt(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
