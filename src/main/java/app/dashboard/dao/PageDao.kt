/*
 * Declares suspending reads and writes for cached pages, page details, categories, blog categories
 * and the main taxonomy, so every call must come from a coroutine. The page and main taxonomy
 * reads are paged with a limit and an offset, and the main taxonomy read is also filtered by
 * restBase.
 */
package app.dashboard.dao

import app.entity.AllBlogCategoryEntity
import app.entity.BlogCategoryEntity
import app.entity.CategoryEntity
import app.entity.MainTaxonomyEntity
import app.entity.PageDetailsEntity
import app.entity.PagesEntity

/**
 * Suspending access to the page, category, blog category and main taxonomy tables
 * (implemented by CommonDaoImpl).
 */
interface PageDao {
    suspend fun insertPages(list: ArrayList<PagesEntity>)
    /**
     * Writes category rows, the same entity type that getCategories returns.
     */
    suspend fun updatePages(list: ArrayList<CategoryEntity>)
    suspend fun getCategories(): List<CategoryEntity>
    suspend fun mainTaxonomyInsert(list: ArrayList<MainTaxonomyEntity>)
    suspend fun getPages(limit: Int, offset: Int): List<PagesEntity>
    suspend fun insertPageDetails(pageDetails: PageDetailsEntity)
    suspend fun getMainTaxonomy(restBase: String, limit: Int, offset: Int): List<MainTaxonomyEntity>
    suspend fun getAllBlogCategories(): List<AllBlogCategoryEntity>
    suspend fun insertBlogCategories(list: ArrayList<BlogCategoryEntity>)
    suspend fun insertAllBlogCategories(list: ArrayList<AllBlogCategoryEntity>)
    /**
     * The page id is passed as a String, and the result is a list rather than a single row.
     */
    suspend fun getPageDetails(page_id: String): List<PageDetailsEntity>
    suspend fun getBlogCategories(): List<BlogCategoryEntity>
}
