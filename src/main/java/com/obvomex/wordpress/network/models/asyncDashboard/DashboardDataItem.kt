package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * One dashboard section: whether it is enabled, its type, label, position, style and values.
 */
data class DashboardDataItem(
    val enable: Int? = null,
    val item_type: String? = null,
    val label: String? = null,
    val position: String = "",
    val style: Style = Style(),
    val value: List<Value>? = null
)
