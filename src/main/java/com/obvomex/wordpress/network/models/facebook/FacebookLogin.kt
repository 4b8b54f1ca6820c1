package com.obvomex.wordpress.network.models.facebook

/**
 * Result of a Facebook login: id, email and access token.
 */
data class FacebookLogin(
    val id: String? = null,
    val email: String? = null,
    val token: String? = null
)
