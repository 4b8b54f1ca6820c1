package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * One post of a detail response; author is non-null because it is put into a query map as is.
 */
data class PostDetailResponseItem(
    val _embedded: Embedded? = null,
    val author: Int = 0,
    val content: Content? = null,
    val date: String? = null,
    val excerpt: Excerpt? = null,
    val featured_image_src: String? = null,
    val format: String? = null,
    val id: Int? = null,
    val link: String? = null,
    val modified: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val sticky: Boolean? = null,
    val title: Title? = null,
    val type: String? = null
)
