package com.obvomex.wordpress.network.models.defaultData

/**
 * White label add-on; status 1 is on.
 */
data class WhiteLabelFeature(
    val status: Int? = null
)
