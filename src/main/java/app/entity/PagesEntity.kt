package app.entity

import com.obvomex.wordpress.network.models.commonModel.Title

/**
 * Holds only the fields shared with the page details type; content and link are absent.
 */
data class PagesEntity(
    val page_id: String,
    val title: Title,
    val status: String,
    val parent_id: Int,
    val type: String,
    val slug: String
)
