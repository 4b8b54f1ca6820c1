package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * A product attribute with its options (a variation's attribute carries its slug and one option);
 * defaultSelectedValue is the option chosen on screen.
 */
data class Attribute(
    val name: String? = null,
    val options: List<String> = emptyList(),
    var defaultSelectedValue: String = "",
    val slug: String? = null,
    val option: String? = null
)
