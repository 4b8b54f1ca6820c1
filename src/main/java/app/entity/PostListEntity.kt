/*
 * Describes one post in a list, mirroring PostDetailsEntity in camelCase, with a nullable author
 * and a taxonomy map added.
 */
package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

import java.util.HashMap

/**
 * taxonomyMap is a mutable HashMap with values typed Any, and copy() shares that same map, so
 * edits made through one copy appear in both.
 */
data class PostListEntity(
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
    @JvmField val taxonomyMap: HashMap<String, Any>
)
