package com.obvomex.wordpress.network.models.customApi.pages

/**
 * One term of a custom page list; name, parent, slug and taxonomy are non-null because they are
 * cached as is.
 */
data class CustomPageListItem(
    val count: Int? = null,
    val id: Int? = null,
    val link: String? = null,
    val name: String = "",
    val parent: Int = 0,
    val slug: String = "",
    val taxonomy: String = "",
    val term_id: Int? = null
)
