package com.obvomex.wordpress.network.models.pagesData

/**
 * One entry of a page's _links block.
 */
data class Cury(
    val href: String? = null
)
