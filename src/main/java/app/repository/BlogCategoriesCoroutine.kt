/*
 * Loads blog categories as a CustomPageList, using the repository's connection monitor to choose
 * between the cached database copy and the network. When offline, cached BlogCategoryEntity rows
 * are mapped back into list items if OfflineMode is enabled. When online, the API response is
 * returned unchanged, and with OfflineMode enabled it is first written to the cache.
 */
package app.repository

import app.entity.BlogCategoryEntity
import app.network.OfflineMode
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageListItem

class BlogCategoriesCoroutine(
    private val repository: CustomPageRepository,
    private val endPoint: String
) {

    suspend operator fun invoke(): CustomPageList {

        // A null monitor counts as connected, so the network path is taken.
        val monitor = repository.connectionMonitor

        // Offline: read cached categories when the offline feature is on, otherwise return an empty list
        if (monitor != null && !monitor.isConnected()) {
            return if (OfflineMode.enabled) {
                // A missing database or a null DAO result falls through to an empty list. termId
                // is stored as text and parsed back with toInt. count is not kept in the cache, so
                // rebuilt items get 0.
                repository.database?.cacheDao()
                    ?.getBlogCategories()
                    ?.map { category ->
                        CustomPageListItem(
                            id = category.termId.toInt(),
                            term_id = category.termId.toInt(),
                            count = 0,
                            link = category.link,
                            name = category.name,
                            parent = category.parent,
                            slug = category.slug,
                            taxonomy = category.taxonomy
                        )
                    }
                    ?.let { items ->
                        CustomPageList().apply {
                            addAll(items)
                        }
                    }
                    ?: CustomPageList() // fallback empty list
            } else {
                CustomPageList()
            }
        } else {
            val headers = repository.buildHeaders()
            val response = repository.apiInterface.getBlogCategories(endPoint, headers)
            // --- Save response to DB ---
            if (OfflineMode.enabled) {
                // A null link is stored as an empty string. term_id is stored in its string form,
                // which the offline path parses back.
                val categories = response.map { category ->
                    BlogCategoryEntity(
                        termId = category.term_id.toString(),
                        name = category.name,
                        parent = category.parent,
                        link = category.link ?: "",
                        taxonomy = category.taxonomy,
                        slug = category.slug
                    )
                }

                repository.database?.cacheDao()?.insertBlogCategories(ArrayList(categories))
            }

            return response
        }
    }
}
