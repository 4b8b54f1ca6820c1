package app.entity

import com.obvomex.wordpress.network.models.productCategory.Children

/**
 * Product category; here term_id is an Int and parent a String, the reverse of the blog entities.
 */
data class CategoryEntity(
    val term_id: Int,
    val name: String,
    val parent: String,
    val children: List<Children>,
)
