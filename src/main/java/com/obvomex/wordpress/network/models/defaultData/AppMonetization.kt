package com.obvomex.wordpress.network.models.defaultData

/**
 * Ad settings: implementation version, per-screen Android ads and ad list.
 */
data class AppMonetization(
    val implementation_version: String? = null,
    val android: AndroidMonetization? = null,
    val app_monetization_data: AppMonetizationData? = null,
    val app_monetization_settings: AppMonetizationSettings? = null
)
