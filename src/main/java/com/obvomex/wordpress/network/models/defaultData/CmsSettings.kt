package com.obvomex.wordpress.network.models.defaultData

/**
 * Page (CMS) settings; the web view flag comes as text and is read with toInt().
 */
data class CmsSettings(
    val enable_web_view_interface_bool: String? = null
)
