package app.entity

import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem

/**
 * Has the same fields as the primary menu entity, yet is a separate type, so the two never convert
 * implicitly.
 */
data class SecondaryMenuEntity(
    val menuId: String,
    val title: String,
    val type: String,
    val `object`: String,
    val objectId: String,
    val postType: String,
    val url: String,
    val children: List<CustomMenuItem>
)
