/*
 * Immutable post details record with snake_case property names and no @JvmField, so Java code
 * reaches the values through getters. Content, excerpt and embedded data are nullable and must be
 * checked before use.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

data class CustomPostDetailsEntity(
    val post_id: String,
    val author: Int,
    val content: Content?,
    val date: String,
    val excerpt: Excerpt?,
    val featured_image: String,
    val format: String,
    val link: String,
    val modified: String,
    val slug: String,
    val status: String,
    val sticky: Boolean,
    val title: String,
    val type: String,
    val _embedded: Embedded?,
    val post_type: String
)
