package com.obvomex.wordpress.network.models.defaultData

/**
 * One bottom menu entry; item_position is its slot.
 */
data class BottomMenuItems(
    val item_position: Int = 0,
    val status: Int? = null,
    val is_default: Int? = null,
    val item_type: String? = null,
    val item_name: String? = null,
    val item_title: String? = null,
    val item_icon: String? = null,
    val item_icon_type: String? = null,
    val item_icon_flaticon_color: String? = null,
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val web_view_url: String? = null,
    val invidual_selected_item_id: String = ""
)
