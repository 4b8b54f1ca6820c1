package com.obvomex.wordpress.network.models.defaultData

/**
 * Directory of the app icons.
 */
data class AppIcon(
    val display: String? = null
)
