package app.entity

import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded

/**
 * Custom post list item; differs from the details entity by a nullable author, the taxonomy map
 * and rest_base.
 */
data class CustomPostEntity(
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
    val taxonomyMap: HashMap<String, List<Int>>,
    val rest_base: String,
    val post_type: String
)
