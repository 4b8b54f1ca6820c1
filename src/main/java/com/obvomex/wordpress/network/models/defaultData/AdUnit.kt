package com.obvomex.wordpress.network.models.defaultData

/**
 * An ad unit id with its position on the screen.
 */
data class AdUnit(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
)
