package com.obvomex.wordpress.network.models.defaultData

/**
 * Directory of the login logo image.
 */
data class LoginLogo(
    val logo: String? = null
)
