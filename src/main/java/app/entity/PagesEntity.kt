/*
 * A lighter page record than PageDetailsEntity, with the same fields minus content and link.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Title

data class PagesEntity(
    @JvmField val pageId: String,
    @JvmField val title: Title,
    @JvmField val status: String,
    @JvmField val parentId: Int,
    @JvmField val type: String,
    @JvmField val slug: String
)
