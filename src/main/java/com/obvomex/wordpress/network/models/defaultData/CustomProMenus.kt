package com.obvomex.wordpress.network.models.defaultData

/**
 * A menu item as handled by the menu: what it opens and with which ids.
 */
data class CustomProMenus(
    val isCustomProMenu: Boolean = false,
    val objectId: String = "",
    val individual_selected_item_id: String = "",
    val item_type: String? = null,
    val item_name: String? = null,
    val item_title: String = "",
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val web_view_url: String = "",
    val `object`: String? = null,
    val type: String? = null,
    val status: Int? = null,
    val children: List<CustomProMenus>? = null,
    val showInGrid: Boolean = false
)
