package com.obvomex.wordpress.network.models.defaultData

/**
 * One WooCommerce account setting, an id with its value (e.g. "yes").
 */
data class Account_settings(
    val id: String? = null,
    val value: String? = null
)
