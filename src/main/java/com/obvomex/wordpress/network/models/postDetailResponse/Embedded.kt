package com.obvomex.wordpress.network.models.postDetailResponse

import com.google.gson.annotations.SerializedName

/**
 * The _embedded block of a post: authors, and term groups (categories, tags) under "wp:term".
 */
data class Embedded(
    val author: List<Author>? = null,
    @SerializedName("wp:term")
    val wp_term: List<List<WpTerm>>? = null
)
