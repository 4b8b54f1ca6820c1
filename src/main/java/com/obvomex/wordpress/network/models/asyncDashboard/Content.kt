package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * Rendered content of a post value.
 */
data class Content(
    val `protected`: Boolean? = null,
    val rendered: String? = null
)
