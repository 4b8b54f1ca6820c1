package com.obvomex.wordpress.network.models.checkoutFields

/** The input of one custom checkout field, saved locally by field name. */
data class MetaDataField(
    val key: String? = null,
    val value: String? = null
)
