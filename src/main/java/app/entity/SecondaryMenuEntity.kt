/*
 * One secondary menu item whose fields match PrimaryMenuEntity exactly, but the two are distinct
 * types, so instances never compare equal across them.
 */
package app.entity

import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem

data class SecondaryMenuEntity(
    @JvmField val menuId: String,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val `object`: String,
    @JvmField val objectId: String,
    @JvmField val postType: String,
    @JvmField val url: String,
    @JvmField val children: List<CustomMenuItem>
)
