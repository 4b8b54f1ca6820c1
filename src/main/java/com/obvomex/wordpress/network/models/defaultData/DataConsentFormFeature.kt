package com.obvomex.wordpress.network.models.defaultData

/**
 * Consent form data; form_bool 1 shows the form, the rest is what it shows.
 */
data class DataConsentFormFeature(
    val form_bool: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val accept_button_text: String? = null,
    val decline_button_text: String? = null,
    val position: String? = null,
    val background_image: String? = null,
    val title_color: String? = null,
    val title_alpha: Float? = null,
    val description_color: String? = null,
    val description_alpha: Float? = null,
    val button_color: String? = null,
    val button_alpha: Float? = null,
    val button_text_color: String? = null,
    val button_text_alpha: Float? = null
)
