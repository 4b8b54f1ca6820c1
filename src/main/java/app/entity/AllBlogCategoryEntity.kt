package app.entity

import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem

/**
 * Category row with its child items; term_id is a String here while parent is an Int.
 */
data class AllBlogCategoryEntity(
    val term_id: String,
    val name: String,
    val parent: Int,
    val link: String,
    val taxonomy: String,
    val slug: String,
    val children: List<BlogCategoriesItem>,
)
