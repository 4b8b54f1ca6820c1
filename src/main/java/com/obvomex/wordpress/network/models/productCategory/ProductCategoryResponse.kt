package com.obvomex.wordpress.network.models.productCategory

/**
 * A product category with its nested child categories.
 */
data class ProductCategoryResponse(
    val term_id: Int? = null,
    val name: String? = null,
    val parent: Int? = null,
    val children: List<Children>? = null
)
