package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Embedded term of a post; taxonomy tells categories ("category") from tags ("post_tag").
 */
data class WpTerm(
    val id: Int? = null,
    val name: String? = null,
    val taxonomy: String? = null
)
