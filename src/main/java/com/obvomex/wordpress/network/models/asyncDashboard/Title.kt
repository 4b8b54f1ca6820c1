package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * Rendered title of a post or page value.
 */
data class Title(
    val rendered: String? = null
)
