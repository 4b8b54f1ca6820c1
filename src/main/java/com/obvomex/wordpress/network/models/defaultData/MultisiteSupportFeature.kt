package com.obvomex.wordpress.network.models.defaultData

/**
 * Multisite add-on; status 1 is on.
 */
data class MultisiteSupportFeature(
    val status: Int? = null
)
