/*
 * Holds one post's details under snake_case names; content, excerpt and _embedded may be null.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

data class PostDetailsEntity(
    val post_id: String,
    val author: Int,
    val content: Content?,
    val date: String,
    val excerpt: Excerpt?,
    val featured_image: String,
    val format: String,
    val link: String,
    val modified: String,
    val slug: String,
    val status: String,
    val sticky: Boolean,
    val title: String,
    val type: String,
    val _embedded: Embedded?
)
