package com.obvomex.wordpress.network.models.pagesData

/**
 * Rendered guid of a page.
 */
data class Guid(
    val rendered: String? = null
)
