/*
 * Blog category record without a child list, with each value exposed to Java as a plain field
 * through @JvmField.
 */
package app.entity

data class BlogCategoryEntity(
    @JvmField val termId: String,
    @JvmField val name: String,
    @JvmField val parent: Int,
    @JvmField val link: String,
    @JvmField val taxonomy: String,
    @JvmField val slug: String
)
