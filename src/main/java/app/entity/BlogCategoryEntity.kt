package app.entity

/**
 * Flat category without children; same fields as AllBlogCategoryEntity minus children.
 */
data class BlogCategoryEntity(
    val term_id: String,
    val name: String,
    val parent: Int,
    val link: String,
    val taxonomy: String,
    val slug: String
)
