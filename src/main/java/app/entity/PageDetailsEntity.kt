package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Title

/**
 * Extends the page list fields with content and link; parent_id is an Int while page_id is a
 * String.
 */
data class PageDetailsEntity(
    val page_id: String,
    val title: Title,
    val status: String,
    val parent_id: Int,
    val type: String,
    val slug: String,
    val content: Content,
    val link: String
)
