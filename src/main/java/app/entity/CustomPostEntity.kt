/*
 * Immutable post record carrying the usual post fields plus a taxonomy map, a rest base and a post
 * type. Author, content, excerpt and embedded data are nullable.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

data class CustomPostEntity(
    @JvmField val postId: String,
    @JvmField val author: Int?,
    @JvmField val content: Content?,
    @JvmField val date: String,
    @JvmField val excerpt: Excerpt?,
    @JvmField val featuredImage: String,
    @JvmField val format: String,
    @JvmField val link: String,
    @JvmField val modified: String,
    @JvmField val slug: String,
    @JvmField val status: String,
    @JvmField val sticky: Boolean,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val embedded: Embedded?,
    @JvmField val taxonomyMap: HashMap<String, Any>,
    @JvmField val restBase: String,
    @JvmField val postType: String
)
