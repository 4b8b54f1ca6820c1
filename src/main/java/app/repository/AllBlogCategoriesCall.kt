/*
 * Returns blog categories, falling back to the local cache when the connection is down. When
 * online, the API result is returned unchanged. If OfflineMode.enabled is set, that result is also
 * copied into the cache as AllBlogCategoryEntity rows. When offline, those rows are turned back
 * into BlogCategoriesItem objects.
 */
package app.repository

import app.entity.AllBlogCategoryEntity
import app.network.OfflineMode
import com.obvomex.wordpress.network.models.blogCategories.BlogCategories
import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem

class AllBlogCategoriesCall(
    private val repository: CachedApiRepository,
    private val cookie: String
) {
    suspend operator fun invoke(): BlogCategories {
        // A null networkChecker counts as online, so the API branch runs.
        if (repository.networkChecker != null && !repository.networkChecker.isConnected()) {
            // Offline: serve the cached categories when caching is on
            return if (OfflineMode.enabled) {
                // If either the database or its DAO is null, cacheData is null and an empty
                // BlogCategories is returned.
                val cacheData = repository.database?.cacheDao()?.getAllBlogCategories()
                val cartListData = BlogCategories()
                if (cacheData != null) {
                    val itemList = ArrayList<BlogCategoriesItem>()
                    // Each cached entity maps back to exactly one item. termId is stored as a
                    // string and is parsed with toInt here, so a non-numeric value throws.
                    cacheData.forEachIndexed { index, blogCategoryEntity ->
                        itemList.add(
                            BlogCategoriesItem(blogCategoryEntity.children,
                                0,
                                name = blogCategoryEntity.name,
                                parent = blogCategoryEntity.parent,
                                slug = blogCategoryEntity.slug,
                                taxonomy = blogCategoryEntity.taxonomy,
                                term_id = blogCategoryEntity.termId.toInt())
                        )
                    }
                    cartListData.addAll(itemList)
                }
                cartListData
            } else {
                // When caching is off and there is no connection, an empty collection is returned
                // instead of an error.
                BlogCategories()
            }
        } else {
            val apiCall = repository.apiInterface.getAllBlogCategories(cookie, repository.buildHeaders())
            return if (OfflineMode.enabled) {
                val dbCatItems =
                    ArrayList<AllBlogCategoryEntity>()
                // term_id is stored in its string form, which the offline branch parses back with
                // toInt.
                apiCall.forEachIndexed { index, categoriesItem ->
                    dbCatItems.add(
                        AllBlogCategoryEntity(
                            termId = categoriesItem.term_id.toString(),
                            name = categoriesItem.name,
                            parent = categoriesItem.parent,
                            "",
                            taxonomy = categoriesItem.taxonomy,
                            slug = categoriesItem.slug,
                            children = categoriesItem.children
                        )
                    )
                }
                repository.database?.cacheDao()?.insertAllBlogCategories(dbCatItems)
                apiCall
            } else {
                apiCall
            }
        }
    }
}
