package com.obvomex.wordpress.network.models.filterSort

/**
 * A product filter (an attribute) with the values it can take.
 */
data class FilterResponse(
    val id: String? = null,
    val label: String? = null,
    val values: List<Value> = emptyList()
)
