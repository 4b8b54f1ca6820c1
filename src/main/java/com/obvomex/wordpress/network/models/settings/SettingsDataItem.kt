package com.obvomex.wordpress.network.models.settings

/**
 * One WooCommerce setting; value is untyped because it can be text or a list.
 */
data class SettingsDataItem(
    val id: String? = null,
    val value: Any? = null,
    val options: Options = Options()
)
