package app.dashboard.dao

import app.entity.CustomPostDetailsEntity
import app.entity.CustomPostEntity
import app.entity.PostDetailsEntity

/**
 * Blocking access to post_details and custom_post_details, plus a read of custom_post
 * (implemented by PostDetailsDaoImpl).
 */
interface PostDao {
    fun upsertPostDetails(postDetailsEntity: ArrayList<PostDetailsEntity>)
    /**
     * Returns a non-null list rather than a single nullable row.
     */
    fun getPostDetails(post_id: Int): ArrayList<PostDetailsEntity>
    fun upsertCustomPostDetails(entity: ArrayList<CustomPostDetailsEntity>)
    fun getCustomPostDetails(postId: Int): ArrayList<CustomPostDetailsEntity>
    /**
     * Reads custom_post, the table PostDao2 fills through upsertCustomPosts.
     */
    fun getCustomPost(postId: Int): ArrayList<CustomPostEntity>
}
