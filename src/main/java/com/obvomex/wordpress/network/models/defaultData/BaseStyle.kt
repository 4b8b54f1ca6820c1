package com.obvomex.wordpress.network.models.defaultData

/**
 * Base colours of the app.
 */
data class BaseStyle(
    val button_color: String? = null,
    val button_color_object: ColorObject? = null,
    val button_text_color_object: ColorObject? = null,
    val header_secondary_color_object: HeaderSecondaryColorObject? = null
)
