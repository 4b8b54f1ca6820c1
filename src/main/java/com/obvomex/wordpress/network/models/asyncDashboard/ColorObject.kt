package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * A colour picked in the portal; app_data holds the colours the app uses.
 */
data class ColorObject(
    val app_data: AppData? = null
)
