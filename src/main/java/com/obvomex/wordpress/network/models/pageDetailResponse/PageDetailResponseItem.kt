package com.obvomex.wordpress.network.models.pageDetailResponse

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.pagesData.Excerpt
import com.obvomex.wordpress.network.models.pagesData.Guid
import com.obvomex.wordpress.network.models.pagesData.Links

/**
 * One page of a detail response, in the same shape as PagesDataItem; link, parent and title are
 * non-null because readers use them directly.
 */
data class PageDetailResponseItem(
    val _links: Links? = null,
    val acf: Any? = null,
    val ams_acf: Any? = null,
    val author: Int? = null,
    val comment_status: String? = null,
    val content: Content? = null,
    val date: String? = null,
    val date_gmt: String? = null,
    val excerpt: Excerpt? = null,
    val featured_media: Int? = null,
    val guid: Guid? = null,
    val id: Int? = null,
    val link: String = "",
    val menu_order: Int? = null,
    val meta: Any? = null,
    val modified: String? = null,
    val modified_gmt: String? = null,
    val parent: Int = 0,
    val ping_status: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val template: String? = null,
    val title: Title = Title(),
    val type: String? = null
)
