/*
 * Fetches a page of the page list from the network when connected, or when disconnected reads it
 * from the local cache, but only with offline mode on. Cached rows are mapped back to
 * PagesDataItem objects using the same page and per_page values turned into a limit and offset.
 * After a network fetch with offline mode on, every returned page is written to the cache, so the
 * disconnected branch can read it later.
 */
package app.repository

import app.network.OfflineMode
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.pagesData.PagesData
import com.obvomex.wordpress.network.models.pagesData.PagesDataItem
import app.entity.PagesEntity

class PageListCoroutine(private val repository: CachedRepository,
                        private val endPoint: String,
                        private val queryParams: HashMap<String, Any>){
    suspend fun execute() : PagesData?
    {
        var response: PagesData;

        if (repository.sessionManager?.isConnected() == false) {
            // Without a connection pages are only served from the local cache, and only when offline mode is on
            if (!OfflineMode.enabled) {
                // Unlike page details, the list path returns null, not an empty result, when
                // offline mode is off.
                return null
            }
            var pageNo = (queryParams["page"] ?: 0) as Int
            val perPage = (queryParams["per_page"] ?: 20) as Int
            // Page 0 and page 1 both map to offset 0; page 3 with per_page 20 gives (3 - 1) * 20 =
            // 40. A missing page or per_page falls back to 0 or 20.
            val offset: Int = if (pageNo == 0) 0 else (pageNo - 1) * perPage
            val list: List<PagesEntity>? = repository.appDatabase?.cacheDao()?.getPages(perPage, offset)
            return if (list != null) {
                val data = PagesData()
                val rowItemList: MutableList<PagesDataItem> = ArrayList()
                for (pagesEntity in list) {
                    rowItemList.add(
                        PagesDataItem(
                            id = pagesEntity.pageId.toInt(),
                            title = pagesEntity.title,
                            status = pagesEntity.status,
                            parent = pagesEntity.parentId,
                            type = pagesEntity.type,
                            slug = pagesEntity.slug
                        )
                    )
                }
                data.addAll(rowItemList)
                data
            } else {
                null
            }
        } else {
            var headers: MutableMap<String, Any> = repository.buildHeaders()
            response=repository.apiInterface.getPages(endPoint,headers,queryParams)
        }
        // Null fields are stored as zero or empty values, so a page with a null id is cached under
        // "0".
        if (OfflineMode.enabled) {
            val offlineList: ArrayList<PagesEntity> = ArrayList()
            for (pagesList in response) {
                offlineList.add(
                    PagesEntity(
                        pageId = (pagesList.id ?: 0).toString(),
                        title = pagesList.title ?: Title(""),
                        status = pagesList.status ?: "",
                        parentId = pagesList.parent ?: 0,
                        type = pagesList.type ?: "",
                        slug = pagesList.slug ?: ""
                    )
                )
            }
            repository.appDatabase?.cacheDao()?.insertPages(offlineList)
        }
        return  response
    }
}
