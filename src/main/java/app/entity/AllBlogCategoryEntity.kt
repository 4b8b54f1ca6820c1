/*
 * Immutable record of one blog category plus its child categories; the children stay as network
 * model items rather than entities.
 */
package app.entity

import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem

data class AllBlogCategoryEntity(
    @JvmField val termId: String,
    @JvmField val name: String,
    @JvmField val parent: Int,
    @JvmField val link: String,
    @JvmField val taxonomy: String,
    @JvmField val slug: String,
    @JvmField val children: List<BlogCategoriesItem>,
)
