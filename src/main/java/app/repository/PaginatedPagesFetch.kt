/*
 * Supplies one page of items for an endpoint, taken either from the network or from the main
 * taxonomy cache. Paging values come from params and the cache key rest_base comes from
 * queryOptions. Online results are stored under that same rest_base, so later offline reads with
 * matching options find them.
 */
package app.repository

import app.network.OfflineMode
import app.entity.MainTaxonomyEntity
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.pagesData.PagesData
import com.obvomex.wordpress.network.models.pagesData.PagesDataItem

/**
 * Offline, pages come only from the local cache and are never fetched; online, fetched pages are
 * cached by rest_base when offline mode is on.
 */
suspend fun CustomPageRepository.getPaginatedPages(type: String, params: HashMap<String, Any>, queryOptions: HashMap<String, Any>): PagesData {
    val isOffline = connectionMonitor?.isConnected() == false
    if (isOffline) {
        if (OfflineMode.enabled) {
            // Missing per_page or page fall back to 20 and 0. A present value of another type
            // throws ClassCastException.
            val perPage = params["per_page"] as Int? ?: 20
            val page = params["page"] as Int? ?: 0
            val restBase = queryOptions["rest_base"] as String? ?: ""
            val postType = queryOptions["post_type"] as String? ?: ""
            val itemType = queryOptions["item_type"] as String? ?: ""

            // Pages count from 1. For example, page 3 with 20 per page skips 40 rows, while page 0
            // and page 1 both start at row 0.
            val offset = if (page == 0) 0 else (page - 1) * perPage
            val entities = database?.cacheDao()?.getMainTaxonomy(restBase, perPage, offset)
            // With no database, the result is null and control drops to the empty PagesData below.
            // An empty list still returns an empty result.
            if (entities != null) {
                val result = PagesData()
                // Only cached fields are filled. The cached name serves as both title and name,
                // parent is 0 and link is empty.
                val pagesData = entities.map { entity ->
                    PagesDataItem(
                        id = entity.id.toInt(),
                        type = entity.link,
                        parent = 0,
                        link = "",
                        slug = entity.slug,
                        title = Title(rendered = entity.name),
                        name = entity.name,
                        taxonomy = entity.taxonomy
                    )
                }
                result.addAll(pagesData)
                return result
            }
        }
        return PagesData()
    }

    val headers = buildHeaders()
    val result = apiInterface.fetchPages(type, headers, params)
    if (OfflineMode.enabled) {
        val entities = arrayListOf<MainTaxonomyEntity>()
        // rest_base is stored with each row as the key the offline query filters on.
        val restBase = queryOptions["rest_base"] as String? ?: ""
        val postType = queryOptions["post_type"] as String? ?: ""
        val itemType = queryOptions["item_type"] as String? ?: ""
        
        result.forEach {
            // Null slug, name, taxonomy or type are stored as empty strings.
            entities.add(MainTaxonomyEntity(
                it.id.toString(),
                it.slug.orEmpty(),
                it.name.orEmpty(),
                it.taxonomy.orEmpty(),
                it.type.orEmpty(),
                restBase
            ))
        }
        database?.cacheDao()?.mainTaxonomyInsert(entities)
    }
    return result
}
