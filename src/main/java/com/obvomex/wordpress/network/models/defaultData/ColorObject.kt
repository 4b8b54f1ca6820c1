package com.obvomex.wordpress.network.models.defaultData

/**
 * A colour setting: app_data with its colours, portal_data as sent by the portal.
 */
data class ColorObject(
    val app_data: AppDataHeader? = null,
    val portal_data: String? = null
)
