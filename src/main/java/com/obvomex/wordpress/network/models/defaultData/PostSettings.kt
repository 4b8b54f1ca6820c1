package com.obvomex.wordpress.network.models.defaultData

/**
 * Post list and detail settings; flags are Ints with 1 as on.
 */
data class PostSettings(
    val enable_web_view_interface_bool: Int? = null,
    val show_excerpt: Int? = null,
    val enable_post_search: Int? = null,
    val show_publish_date: Int? = null,
    val show_publish_date_for_listing: Int? = null,
    val show_author: Int? = null,
    val show_categories: Int? = null,
    val show_tags: Int? = null,
    val show_related_posts: Int? = null,
    val showCenterCropImagesOnPostDetailPage: Int? = null,
    val showCenterCropImagesOnPostListingPage: Int? = null,
    val posts_view_style: String? = null,
    val related_to: String? = null,
    val imageShapeOnPostDetailPage: String? = null,
    val imageRatioOnPostDetailPage: String? = null,
    val imageShapeOnPostListingPage: String? = null,
    val imageRatioOnPostListingPage: String? = null
)
