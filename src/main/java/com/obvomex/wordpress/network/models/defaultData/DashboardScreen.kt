package com.obvomex.wordpress.network.models.defaultData

/**
 * Dashboard screen settings.
 */
data class DashboardScreen(
    val is_enable_header: Int? = null
)
