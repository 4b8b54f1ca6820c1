package com.obvomex.wordpress.network.models.defaultData

/**
 * A place an ad shows: module, item ("" or "all" for every item) and position.
 */
data class Location(
    val module_name: String? = null,
    val item: String = "",
    val ad_position: String? = null
)
