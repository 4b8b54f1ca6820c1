package com.obvomex.wordpress.network.models.settings

/**
 * Labels of the catalog sort choices offered by a setting, keyed by sort name.
 */
data class Options(
    val menu_order: String? = null,
    val popularity: String? = null,
    val rating: String? = null,
    val date: String? = null,
    val price: String? = null,
    val price_desc: String? = null
)
