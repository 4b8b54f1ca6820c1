/*
 * Carries one page's full details, reusing the network layer's Title and Content models.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Title

data class PageDetailsEntity(
    @JvmField val pageId: String,
    @JvmField val title: Title,
    @JvmField val status: String,
    @JvmField val parentId: Int,
    @JvmField val type: String,
    @JvmField val slug: String,
    @JvmField val content: Content,
    @JvmField val link: String
)
