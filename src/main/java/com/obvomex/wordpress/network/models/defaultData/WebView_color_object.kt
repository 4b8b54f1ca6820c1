package com.obvomex.wordpress.network.models.defaultData

/**
 * A web view colour setting, shaped like the other colour objects.
 */
data class WebView_color_object(
    val app_data: AppDataHeader? = null,
    val portal_data: String? = null
)
