package com.obvomex.wordpress.network.models.defaultData

/**
 * General ad settings.
 */
data class AppMonetizationSettings(
    val fit_banner_ad_in_full_screen: Int? = null
)
