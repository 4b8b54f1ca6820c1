package app.entity

import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem

/**
 * The object field needs backticks because object is a Kotlin keyword; children holds the nested
 * menu items.
 */
data class PrimaryMenuEntity(
    val menuId: String,
    val title: String,
    val type: String,
    val `object`: String,
    val objectId: String,
    val postType: String,
    val url: String,
    val children: List<CustomMenuItem>
)
