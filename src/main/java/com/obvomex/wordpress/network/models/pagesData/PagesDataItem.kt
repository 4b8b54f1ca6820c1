/*
 * Describes one page record as parsed by Gson, with nested link, content, title, excerpt and guid
 * objects.
 */
package com.obvomex.wordpress.network.models.pagesData

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Title

/**
 * Property names use snake_case so they match the JSON keys directly. Every field is nullable with
 * a default. acf, ams_acf and meta are typed Any?, so Gson fills them with generic maps, lists or
 * primitives.
 */
data class PagesDataItem(
    val _links: Links? = null,
    val acf: Any? = null,
    val ams_acf: Any? = null,
    val author: Int? = 0,
    val comment_status: String? = "",
    val content: Content? = null,
    val date: String? = "",
    val date_gmt: String? = "",
    val excerpt: Excerpt? = null,
    val featured_media: Int? = 0,
    val guid: Guid? = null,
    val id: Int? = 0,
    val link: String? = "",
    val menu_order: Int? = 0,
    val meta: Any? = null,
    val modified: String? = "",
    val modified_gmt: String? = "",
    val parent: Int? = 0,
    val ping_status: String? = "",
    val slug: String? = "",
    val status: String? = "",
    val template: String? = "",
    val title: Title? = null,
    val type: String? = "",
    val name:String?="",
    val taxonomy:String?=""
)
