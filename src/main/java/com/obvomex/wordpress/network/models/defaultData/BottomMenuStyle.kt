package com.obvomex.wordpress.network.models.defaultData

/**
 * Look of the bottom menu, its "More" entry and its grid view.
 */
data class BottomMenuStyle(
    val bottom_menu_show_text: Int? = null,
    val bottom_menu_show_icon: Int? = null,
    val bottom_menu_show_grid_view: Int? = null,
    val bottom_menu_grid_view_show_icon: Int? = null,
    val bottom_menu_grid_view_show_text: Int? = null,
    val bottom_menu_grid_view_column: Int? = null,
    val bottom_menu_icon_colour_type_for_menu: String? = null,
    val bottom_menu_icon_for_menu: String? = null,
    val bottom_menu_text_for_menu: String? = null,
    val bottom_menu_grid_view_tile_shape: String? = null,
    val bottom_menu_grid_view_icon_text_color_object: ColorObject? = null,
    val bottom_menu_grid_view_icon_color_object: ColorObject? = null,
    val bottom_menu_grid_view_tile_background_color_object: ColorObject? = null,
    val bottom_menu_grid_view_tile_border_color_object: ColorObject? = null,
    val bottom_menu_grid_view_bg_color_object: ColorObject? = null,
    val bottom_menu_grid_page_bg_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_icon_text_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_icon_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_tile_background_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_tile_border_color_object: ColorObject? = null
)
