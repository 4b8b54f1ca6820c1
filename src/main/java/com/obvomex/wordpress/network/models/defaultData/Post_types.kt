package com.obvomex.wordpress.network.models.defaultData

/**
 * A post type of the site with its REST base and the taxonomies it declares.
 */
data class Post_types(
    val rest_base: String = "",
    val taxonomies: List<String>? = null
)
