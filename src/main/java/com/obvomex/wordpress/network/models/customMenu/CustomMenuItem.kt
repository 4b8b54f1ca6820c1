package com.obvomex.wordpress.network.models.customMenu

/**
 * One menu entry with its nested children; fields are non-null as the menu tables need.
 */
data class CustomMenuItem(
    val ID: Int = 0,
    val title: String = "",
    val type: String = "",
    val `object`: String = "",
    val object_id: String = "",
    val post_type: String = "",
    val url: String = "",
    val children: List<CustomMenuItem> = emptyList()
)
