package app.database

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

/**
 * Cached custom post as stored and read back by CustomApiDataContinuation; id is the post id as a
 * String and postType tags the row.
 */
data class DatabaseCustomPostEntity(
    val id: String,
    val author: Int?,
    val content: Content?,
    val date: String,
    val excerpt: Excerpt?,
    val featuredImageSrc: String,
    val format: String,
    val link: String,
    val modified: String,
    val slug: String,
    val status: String,
    val sticky: Boolean,
    val title: String,
    val type: String,
    val embedded: Embedded?,
    val postType: String
)
