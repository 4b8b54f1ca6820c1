package com.obvomex.wordpress.network.models.productCategory

/**
 * A child category; it may have children of its own.
 */
data class Children(
    val term_id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
    val children: List<Children>? = null
)
