package com.obvomex.wordpress.network.models.defaultData

/**
 * Consent form add-on: status and form data.
 */
data class ConsentFormFeature(
    val status: Int? = null,
    val data: DataConsentFormFeature? = null
)
