package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * A category a product belongs to.
 */
data class Category(
    val id: Int? = null,
    val name: String = "",
    val slug: String = ""
)
