package com.obvomex.wordpress.network.models.asyncDashboard

/**
 * A product image; isSelected marks the one shown in the gallery.
 */
data class Image(
    val src: String = "",
    val medium: String? = null,
    val thumbnail: String? = null,
    var isSelected: Boolean = false
)
