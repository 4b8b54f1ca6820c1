package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

import java.util.HashMap

/**
 * Matches the post details fields, but author may be null, and taxonomyMap maps a taxonomy key to
 * its list of Int ids.
 */
data class PostListEntity(
    val postId: String,
    val author: Int?,
    val content: Content?,
    val date: String,
    val excerpt: Excerpt?,
    val featuredImage: String,
    val format: String,
    val link: String,
    val modified: String,
    val slug: String,
    val status: String,
    val sticky: Boolean,
    val title: String,
    val type: String,
    val embedded: Embedded?,
    val taxonomyMap: HashMap<String, List<Int>>
)
