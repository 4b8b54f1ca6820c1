package com.obvomex.wordpress.network.models.defaultData

/**
 * Consent form data; form_bool 1 shows the form.
 */
data class DataConsentFormFeature(
    val form_bool: Int? = null
)
