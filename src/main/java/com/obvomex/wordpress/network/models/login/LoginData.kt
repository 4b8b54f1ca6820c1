package com.obvomex.wordpress.network.models.login

/**
 * Login response: the token sent as "token_type access_token".
 */
data class LoginData(
    val access_token: String? = null,
    val token_type: String? = null
)
