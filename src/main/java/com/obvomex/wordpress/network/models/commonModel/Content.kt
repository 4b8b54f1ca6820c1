package com.obvomex.wordpress.network.models.commonModel

/**
 * Rendered HTML body of a WordPress item, with its protected flag.
 */
data class Content(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
