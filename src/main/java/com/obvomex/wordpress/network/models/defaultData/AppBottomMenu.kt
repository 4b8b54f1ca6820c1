package com.obvomex.wordpress.network.models.defaultData

/**
 * Bottom menu settings: its items and style.
 */
data class AppBottomMenu(
    val enable_bottom_menu: Int? = null,
    val bottom_menu_items: List<BottomMenuItems>? = null,
    val bottom_menu_style: BottomMenuStyle? = null
)
