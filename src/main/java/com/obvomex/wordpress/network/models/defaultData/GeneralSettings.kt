/*
 * Data class of app-wide settings: mostly Int flags plus two URL strings, every field nullable
 * with a default. Three flags default to 1 and the others to 0.
 */
package com.obvomex.wordpress.network.models.defaultData

/**
 * Five fields are var, so they can be changed on an instance after it is built; the rest are fixed
 * at construction.
 */
data class GeneralSettings(
    val guest_browsing_allowed_bool: Int? = 0,
    val social_login_fb_allowed_bool: Int? = 0,
    val social_login_google_allowed_bool: Int? = 0,
    val user_registration_allowed_bool: Int? = 0,
    val website_terms_conditions_page_url: String? = "",
    var is_login_first_screen: Int? = 1,
    val disable_login_signup_module: Int? = 0,
    val app_share_allowed_bool: Int? = 1,
    val app_share_url: String? = "",
    val enable_login_with_email: Int? = 0,
    var force_app_to_update_latest_version: Int? = 0,
    var enable_language_selection: Int? = 0,
    var enable_offline_mode: Int? = 0,
    var enable_prompt_on_exit: Int? = 1
)
