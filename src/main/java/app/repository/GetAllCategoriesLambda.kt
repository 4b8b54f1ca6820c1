/*
 * Returns product categories from the local category table while the cache store counts as valid,
 * and otherwise from the endpoint. After a network fetch in offline mode, the result is written
 * back to the database.
 */
package app.repository

import app.entity.CategoryEntity
import app.network.OfflineMode
import com.obvomex.wordpress.network.models.productCategory.Children
import com.obvomex.wordpress.network.models.productCategory.ProductCategoryResponse

// Categories are read from the local database while the cache is valid and stored there after a network fetch.
class GetAllCategoriesLambda(
    private val repository: ProductCategoryRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): List<ProductCategoryResponse> {
        val cached = repository.cache
        // Counts as expired when there is no cache store or isConnected returns true, so a missing
        // store always forces a network fetch.
        val isExpired = cached == null || cached.isConnected()
        if (!isExpired) {
            if (OfflineMode.enabled) {
                val entities = repository.database?.cacheDao()?.getCategories()
                return entities?.map { entity ->
                    ProductCategoryResponse(
                        term_id = entity.termId,
                        name = entity.name,
                        parent = entity.parent.toIntOrNull(),
                        children = entity.children
                    )
                }.orEmpty()
            }
            // Without offline mode nothing is read locally, so a valid cache yields an empty list.
            return emptyList()
        }

        val networkResult = repository.api.getAllCategories(endpoint, repository.buildHeaders())

        if (OfflineMode.enabled) {
            // Nulls get defaults: children become an empty list and term_id becomes 0. A null
            // parent is stored as the text "null", which toIntOrNull later reads back as null.
            val categories = networkResult.map { response ->
                CategoryEntity(
                    children = response.children ?: ArrayList<Children>(),
                    termId = response.term_id ?: 0,
                    name = response.name.orEmpty(),
                    parent = response.parent.toString()
                )
            }
            // The whole fetched list is handed to the DAO in one call.
            repository.database?.cacheDao()?.updatePages(ArrayList(categories))
        }

        return networkResult
    }
}
