/*
 * Loads a navigation menu by slug and locale from either the network or a local cache. When the
 * connection monitor reports no connection, items are rebuilt from the primary or secondary menu
 * table, or an empty menu is returned. When online, the fetched menu is returned and, with offline
 * mode on, also written to the table matching isPrimary.
 */
package app.repository

import app.network.OfflineMode
import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity
import com.obvomex.wordpress.network.models.customMenu.CustomMenu
import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem

suspend fun MenuRepository.getMenuData(menuSlug: String, locale: String, isPrimary: Boolean): CustomMenu {
    // A missing connection monitor counts as online. Only a reported false leads to the cache
    // path.
    val isOffline = connectionMonitor?.isConnected() == false
    if (isOffline) {
        if (OfflineMode.enabled) {

            var entities = when {
                // Secondary rows are copied into PrimaryMenuEntity field by field, so the single
                // mapping below serves both tables.
                isPrimary -> database?.userDao()?.getPrimaryMenus()
                else -> database?.userDao()?.getSecondaryMenus()?.map { PrimaryMenuEntity(it.menuId, it.title, it.type, it.`object`, it.objectId, it.postType, it.url, it.children) }
            }

            // A missing database or an empty table gives an empty menu rather than an error.
            if(entities.isNullOrEmpty()){
                return CustomMenu()
            }

            val result = CustomMenu()

            // Cached ids are stored as strings and parsed back here. A non-numeric id would throw
            // NumberFormatException.
            val list = entities.map { entity ->
                CustomMenuItem(
                    ID = entity.menuId.toInt(),
                    title = entity.title,
                    type = entity.type,
                    `object` = entity.`object`,
                    object_id = entity.objectId,
                    post_type = entity.postType,
                    url = entity.url,
                    children = entity.children
                )
            }
            result.addAll(list)
            return result
        }
        // Offline with offline mode off, nothing is read, so the caller gets an empty menu.
        return CustomMenu()
    }

    val headers = buildHeaders()
    val result = api.fetchMenu(menuSlug, headers, locale)

    // Ids are saved as strings, matching the parse on the offline path.
    if (OfflineMode.enabled) {
        if (isPrimary) {
            val entities = arrayListOf<PrimaryMenuEntity>()
            result.forEach {
                entities.add(PrimaryMenuEntity(
                    it.ID.toString(),
                    it.title,
                    it.type,
                    it.`object`,
                    it.object_id,
                    it.post_type,
                    it.url,
                    it.children
                ))
            }
            database?.userDao()?.savePrimaryMenus(entities)
        } else {
            val entities = arrayListOf<SecondaryMenuEntity>()
            result.forEach {
                entities.add(SecondaryMenuEntity(
                    it.ID.toString(),
                    it.title,
                    it.type,
                    it.`object`,
                    it.object_id,
                    it.post_type,
                    it.url,
                    it.children
                ))
            }
            database?.userDao()?.saveSecondaryMenus(entities)
        }
    }
    return result
}
