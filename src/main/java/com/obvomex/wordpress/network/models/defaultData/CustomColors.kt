package com.obvomex.wordpress.network.models.defaultData

/**
 * Custom colours of the site's theme, as hex strings.
 */
data class CustomColors(
    val top_nav_bar_text_color: String? = null,
    val default_text_color: String? = null,
    val color_for_light_mode: String? = null,
    val color_for_dark_mode: String? = null,
    val menu_item_button_background_color: String? = null,
    val default_font_color: String? = null
)
