/*
 * Holds one immutable-by-default bundle of web view display options, where each constructor
 * argument that is left out takes the default written beside it.
 */
package com.obvomex.wordpress.network.models.defaultData

/**
 * Most Int toggles default to 1, while pinch-to-zoom, remember cookies, custom title and CSS
 * override default to 0. Only remember_cookies_bool and enable_pull_to_refresh are var, so they
 * alone can be reassigned after construction, and enable_pull_to_refresh is the only non-nullable
 * Int. native_loader_duration stays a String, defaulting to "0". Each color field gets its own new
 * WebView_color_object. As a data class, equality and copy cover all of these properties.
 */
data class Web_view_settings(val show_domain: Int? = 1,
                             val show_back_and_forth_arrows: Int? = 1,
                             val show_options_shortcut: Int? = 1,
                             val show_app_header_bool: Int? = 1,
                             val show_web_view_header_bool: Int? = 1,
                             val show_web_view_footer_bool: Int? = 1,
                             val show_web_view_sidebar_bool: Int? = 1,
                             val hide_html_element_by_class: String? = "",
                             val hide_html_element_by_id: String? = "",
                             val enable_pinch_to_zoom_bool: Int? = 0,
                             var remember_cookies_bool : Int? = 0,
                             val show_native_loader : Int? = 1,
                             val native_loader_duration : String? = "0",
                             val show_website_title  : Int? = 1,
                             val show_custom_title : Int? = 0,
                             val custom_title : String? = "",
                             val title_alignment : String? = "",
                             val background_color : WebView_color_object? = WebView_color_object(),
                             val border_color : WebView_color_object? = WebView_color_object(),
                             val icon_color : WebView_color_object? = WebView_color_object(),
                             val text_color : WebView_color_object? = WebView_color_object(),
                             val last_updated_timestamp : String? = null,
                             var enable_pull_to_refresh : Int = 1,
                             val append_app_code_version_in_user_agent  : Int? = 1,
                             val enable_override_css_feature: Int? = 0,
                             val css_to_override: String? = null)
