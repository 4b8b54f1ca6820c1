/*
 * Loads one page's details from the network when connected, or from the local cache when offline
 * and offline mode is enabled. Offline, it rebuilds response items from cached PageDetailsEntity
 * rows and fills fields the cache lacks with empty or zero values. Online, it posts the page id,
 * and the title if one is given, to the endpoint. With offline mode on, the first item of a
 * non-empty network result is written back to the cache for later offline calls.
 */
package app.repository

import app.network.OfflineMode
import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponseItem
import app.entity.PageDetailsEntity

class PageDetailsCoroutine(private val repository: DetailsRepository,
                           private val endPoint: String,
                           private val pageId: String,
                           private val pageTitle: String) {

     suspend fun execute() : PageDetailResponse{
        val response: PageDetailResponse
        // A null sessionManager makes this comparison false, so the network branch runs; only an
        // explicit false from isConnected counts as offline.
        if (repository.sessionManager?.isConnected() == false) {
            // Without a connection the page is only served from the local cache, and only when offline mode is on
            if (!OfflineMode.enabled) {
                return PageDetailResponse()
            }
            //Cached page details from the local database, or null when none are available
            val list: List<PageDetailsEntity>? = repository.database?.cacheDao()?.getPageDetails(pageId)
            // A missing cached list and an empty one both end in an empty response, never null.
            return if (list != null) {
                val pageDetailResponse = PageDetailResponse()
                val rowItemList: MutableList<PageDetailResponseItem> = ArrayList()
                for (pageDetailsEntity in list) {
                    // Only content, id, link, parent, slug, status, title and type come from the
                    // cache; every other constructor slot gets a placeholder null, zero, empty
                    // string or fresh Any object.
                    rowItemList.add(
                        PageDetailResponseItem(
                            null, Any(), Any(), 0, "", pageDetailsEntity.content, "", "", null, 0, null,
                            pageDetailsEntity.pageId.toInt(),
                            pageDetailsEntity.link ?: "",
                            0, Any(), "", "",
                            pageDetailsEntity.parentId,
                            "",
                            pageDetailsEntity.slug ?: "",
                            pageDetailsEntity.status ?: "",
                            "",
                            pageDetailsEntity.title ?: Title(""),
                            pageDetailsEntity.type ?: ""
                        )
                    )
                }
                pageDetailResponse.addAll(rowItemList)
                pageDetailResponse
            } else {
                PageDetailResponse()
            }
        } else {
            val headers: MutableMap<String, Any> = repository.buildHeaders()
            val postParams: MutableMap<String, String> = LinkedHashMap()
            // The id goes under both include[] and page_id, and the page_title key is sent only
            // for a non-empty title.
            postParams["include[]"] = pageId
            postParams["page_id"] = pageId
            if (pageTitle.isNotEmpty()) {
                postParams["page_title"] = pageTitle

            }
            response = repository.apiInterface.getPagesDetails(endPoint,headers,postParams)
        }
        // This is reached only after a network fetch, because both offline paths return early, and
        // only response[0] is stored.
        if (OfflineMode.enabled && response.isNotEmpty()) {
            val pageDetailsEntity = PageDetailsEntity(
                pageId = response[0].id.toString(),
                title = response[0].title ?: Title(""),
                status = response[0].status ?: "",
                parentId = response[0].parent,
                type = response[0].type ?: "",
                slug = response[0].slug ?: "",
                content = response[0].content as Content,
                link = response[0].link
            )
            repository.database?.cacheDao()?.insertPageDetails(pageDetailsEntity)

        }
          return response

    }
}
