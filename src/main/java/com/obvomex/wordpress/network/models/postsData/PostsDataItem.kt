package com.obvomex.wordpress.network.models.postsData

import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

/**
 * One post of a post list; _embedded holds the authors and terms asked for with embed.
 */
data class PostsDataItem(
    val _embedded: Embedded? = null,
    val author: Int? = null,
    val content: Content? = null,
    val date: String? = null,
    val excerpt: Excerpt? = null,
    val featured_image_src: String? = null,
    val format: String? = null,
    val id: Int? = null,
    val link: String? = null,
    val modified: String? = null,
    val slug: String? = null,
    val source_url: String? = null,
    val status: String? = null,
    val sticky: Boolean? = null,
    val title: Title? = null,
    val type: String? = null
)
