package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * One colour as a hex string.
 */
data class ColorItem(
    val hex: String? = null
)
