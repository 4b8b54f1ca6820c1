package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * Rendered excerpt of a post value.
 */
data class Excerpt(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
