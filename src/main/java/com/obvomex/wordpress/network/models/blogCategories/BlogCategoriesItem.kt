package com.obvomex.wordpress.network.models.blogCategories

/**
 * One blog category with its subcategories; name, parent, slug, taxonomy and children are non-null
 * because they are cached and walked as is.
 */
data class BlogCategoriesItem(
    val children: List<BlogCategoriesItem> = emptyList(),
    val count: Int? = null,
    val name: String = "",
    val parent: Int = 0,
    val slug: String = "",
    val taxonomy: String = "",
    val term_id: Int? = null
)
