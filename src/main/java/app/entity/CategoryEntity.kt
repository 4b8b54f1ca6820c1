/*
 * Product category record whose term id is numeric, while its parent reference is kept as a
 * string.
 */
package app.entity

import com.obvomex.wordpress.network.models.productCategory.Children

data class CategoryEntity(
    @JvmField val children: List<Children>,
    @JvmField val termId: Int,
    @JvmField val name: String,
    @JvmField val parent: String,
)
