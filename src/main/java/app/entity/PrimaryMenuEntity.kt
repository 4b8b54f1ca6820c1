/*
 * One primary menu item, with its nested children kept as raw network CustomMenuItem models.
 */
package app.entity

import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem

/**
 * `object` needs backticks because object is a Kotlin keyword.
 */
data class PrimaryMenuEntity(
    @JvmField val menuId: String,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val `object`: String,
    @JvmField val objectId: String,
    @JvmField val postType: String,
    @JvmField val url: String,
    @JvmField val children: List<CustomMenuItem>
)
