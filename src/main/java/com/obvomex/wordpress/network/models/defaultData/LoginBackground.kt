package com.obvomex.wordpress.network.models.defaultData

/**
 * Directory of the login background image.
 */
data class LoginBackground(
    val background: String? = null
)
