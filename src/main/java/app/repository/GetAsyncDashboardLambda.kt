/*
 * Returns the home dashboard, either rebuilt from the local chat table while the cache store
 * counts as valid, or fetched from the endpoint. After a fetch in offline mode, the chat table is
 * refilled with one row per item, and posts inside blog sections are stored through the settings
 * DAO. Storage errors are printed and swallowed.
 */
package app.repository

import app.entity.DashboardItemEntity
import app.entity.PostDetailsEntity
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt

class GetAsyncDashboardLambda(
    private val repository: HomeRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): DashboardData? {

        val cached = repository.cache
        // A missing cache store, or isConnected returning true, counts as expired and forces the
        // online request.
        val isExpired = cached == null || cached.isConnected()
        // While the cache is not expired, return the stored dashboard if available
        if (!isExpired) {
            // Returns null when the database or DAO is absent or reading throws; the network is
            // not consulted on this path.
            return try {
                val entities = repository.database?.chatDao()?.getAll()
                entities?.let {
                    val dashboardData = DashboardData()
                    // Each stored row becomes one DashboardDataItem, in the order the DAO returns
                    // them.
                    dashboardData.addAll(it.map { entity ->
                        DashboardDataItem(
                            entity.order,
                            entity.itemType,
                            entity.label,
                            entity.position,
                            entity.style,
                            entity.values
                        )
                    })
                    dashboardData
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }
        // Online request
        val jsonResponse = repository.apiInterface.getAsyncDashboard(endpoint, repository.buildHeaders())
        // Only offline mode persists the response; otherwise it is returned untouched.
        if (app.network.OfflineMode.enabled) {
            // Clearing before inserting leaves the chat table holding only this response's items,
            // not leftovers from an earlier fetch.
            try {
                // Clear old data
                repository.database?.chatDao()?.clearAll()

                // Collect the dashboard items for storage
                val newsListData = arrayListOf<DashboardItemEntity>()
                // A missing enable becomes 0 and a missing item_type or label becomes empty text;
                // position, style and value are stored as received.
                jsonResponse.asSequence().forEach { item ->
                    newsListData.add(
                        DashboardItemEntity(
                            item.enable ?: 0,
                            item.item_type.orEmpty(),
                            item.label.orEmpty(),
                            item.position,
                            item.style,
                            item.value
                        )
                    )

                    // Blog sections also store their posts
                    if ((item.item_type == "new_blogs") || (item.item_type == "sticky_blogs")) {
                        // Each post in the section's value becomes a PostDetailsEntity with its id
                        // as text and only the rendered excerpt; a null value gives an empty list.
                        item.value?.asSequence()?.map { postValue ->
                            PostDetailsEntity(
                                postValue.id.toString(),
                                postValue.author,
                                Content(
                                    postValue.content.`protected`,
                                    postValue.content.rendered
                                ),
                                postValue.date,
                                Excerpt(
                                    rendered = postValue.excerpt.rendered
                                ),
                                postValue.featured_image_src.orEmpty(),
                                postValue.format,
                                postValue.link.orEmpty(),
                                postValue.modified.orEmpty(),
                                postValue.slug.orEmpty(),
                                status = postValue.status.orEmpty(),
                                sticky = postValue.sticky,
                                title = postValue.title.rendered.orEmpty(),
                                type = postValue.type,
                                null
                            )
                        }?.toList().orEmpty().let {
                            // Called once per blog section, even when the list is empty.
                            repository.database?.settingsDao()?.upsertPostDetails(
                                ArrayList(it)
                            )
                        }
                    }
                }

                // All dashboard rows are inserted together after every section's posts have been
                // stored.
                repository.database?.chatDao()?.insertAll(newsListData)


            } catch (e: Exception) {
                // A storage failure is only printed, so the network response is still returned
                // below.
                e.printStackTrace()


            }

        }
        return jsonResponse
    }
}
