package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * The option preselected for one attribute of a variable product.
 */
data class DefaultAttribute(
    val name: String? = null,
    val option: String? = null
)
