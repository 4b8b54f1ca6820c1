package com.obvomex.wordpress.network.models.pagesData

/**
 * One entry of a page's _links block.
 */
data class PredecessorVersion(
    val href: String? = null
)
