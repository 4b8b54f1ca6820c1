package com.obvomex.wordpress.network.models.defaultData

/**
 * One colour as a hex string.
 */
data class AppDataColor(
    val hex: String? = null
)
