package com.obvomex.wordpress.network.models.defaultData

/**
 * One configured ad: type, status, unit and the locations it shows in.
 */
data class AppMonetizationDataItem(
    val type: String? = null,
    val ad_status: String? = null,
    val ad_position: String? = null,
    val android_ad_unit_id: String? = null,
    val android_ad_custom_script: String? = null,
    val custom_ad_width: String = "",
    val custom_ad_height: String = "",
    val location: List<Location> = emptyList()
)
