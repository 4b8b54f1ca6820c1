package com.obvomex.wordpress.network.models.defaultData

/**
 * Asset directories of the login and register screens.
 */
data class LoginRegister(
    val loginBackground: LoginBackground? = null,
    val loginLogo: LoginLogo? = null
)
