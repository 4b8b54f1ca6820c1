package com.obvomex.wordpress.network.models.filterSort

/**
 * One selectable value of a product filter.
 */
data class Value(
    val term_id: Int? = null,
    val label: String? = null
)
