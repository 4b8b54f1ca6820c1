package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * The colours of a colour object, first one first.
 */
data class AppData(
    val colors: List<ColorItem>? = null
)
