package com.obvomex.wordpress.network.models.commonModel

/**
 * Rendered title of a WordPress item.
 */
data class Title(
    val rendered: String? = null
)
