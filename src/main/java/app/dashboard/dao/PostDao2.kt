/*
 * Declares blocking reads and upserts for post and custom-post lists. Pages are selected by limit
 * and offset, optionally narrowed by a taxonomy id or a category string. The query methods run a
 * SupportSQLiteQuery built by the caller, whose rows must map to the returned entity type.
 */
package app.dashboard.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.entity.CustomPostEntity
import app.entity.PostListEntity

/**
 * Blocking access to the posts and custom_post list tables (implemented by PostDaoImpl).
 */
interface PostDao2 {
    fun upsertPosts(entity: ArrayList<PostListEntity>)
    fun upsertCustomPosts(entity: ArrayList<CustomPostEntity>)
    fun getPostsPage(limit: Int, offset: Int): ArrayList<PostListEntity>
    /**
     * Both query methods return whatever rows the caller's query selects, so any filtering or
     * ordering must be in that query.
     */
    fun queryPosts(query: SupportSQLiteQuery): ArrayList<PostListEntity>
    fun queryCustomPosts(query: SupportSQLiteQuery): ArrayList<CustomPostEntity>
    fun getCustomPostsByRestBase(limit: Int, offset: Int, category: String): ArrayList<CustomPostEntity>
    fun getPostsByTaxonomyPage(categoryId: Int, limit: Int, offset: Int): ArrayList<PostListEntity>
    fun getCustomPostsByRestBaseAndTaxonomyPage(
        taxonomyId: Int,
        limit: Int,
        offset: Int,
        category: String
    ): ArrayList<CustomPostEntity>
}
