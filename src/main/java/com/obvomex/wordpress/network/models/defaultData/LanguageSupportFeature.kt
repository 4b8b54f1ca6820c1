package com.obvomex.wordpress.network.models.defaultData

/**
 * Language support add-on; status 1 is on.
 */
data class LanguageSupportFeature(
    val status: Int? = null
)
