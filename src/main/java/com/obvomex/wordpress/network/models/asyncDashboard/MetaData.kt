package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * A product meta entry; its value may be a string or a number.
 */
data class MetaData(
    val key: String? = null,
    val value: Any? = null
)
