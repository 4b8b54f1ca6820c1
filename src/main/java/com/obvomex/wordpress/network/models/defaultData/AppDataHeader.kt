package com.obvomex.wordpress.network.models.defaultData

/**
 * The colours of a colour object.
 */
data class AppDataHeader(
    val colors: List<AppDataColor>? = null
)
