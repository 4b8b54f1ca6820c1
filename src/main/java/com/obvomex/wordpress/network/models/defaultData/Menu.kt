package com.obvomex.wordpress.network.models.defaultData

/**
 * Side menu settings.
 */
data class Menu(
    val enable_menu: Int? = null,
    val primary_menu_status: Int? = null,
    val secondary_menu_status: Int? = null,
    val menu_type: String? = null,
    val primary_menu: Any? = null
)
