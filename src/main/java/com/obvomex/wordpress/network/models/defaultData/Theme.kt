package com.obvomex.wordpress.network.models.defaultData

/**
 * Theme part of the default data: app settings, add-ons, monetization and screen styles.
 */
data class Theme(
    val app_settings: AppSettings? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
    val app_monetization: AppMonetization? = null,
    val loginSignupScreen: LoginSignupScreen? = null,
    val base_style: BaseStyle? = null,
    val dashboard_screen: DashboardScreen? = null
)
