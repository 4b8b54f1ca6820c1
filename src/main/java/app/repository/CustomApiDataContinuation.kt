/*
 * Loads one post's details either from the local DAO or from the network. It first reads id,
 * rest_base and post_type from the params map, then branches on sessionManager.isConnected(). A
 * false result leads to a three-step database lookup. True, or a null session manager, leads to
 * fetchCustomData with the repository's headers. The network result is written back through
 * upsertCustomPostDetails only when OfflineMode.enabled is set, and the fetched body is returned
 * either way.
 */
package app.repository

import app.entity.CustomPostDetailsEntity
import app.network.OfflineMode
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postDetailResponse.Content
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem
import com.obvomex.wordpress.network.models.postDetailResponse.Title

class CustomApiDataContinuation(
    private val repository: DetailsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>
) {
    /**
     * Returns the post for params["id"]. With an invalid session it reads only the local database;
     * otherwise it fetches from the network and caches the result when offline mode is on.
     */
    suspend fun invokeSuspend(): PostDetailResponseItem? {
        // A missing or null id becomes 0, and a value of another type throws ClassCastException
        // before any branch runs; for example, "12" is not parsed.
        val postId = (params["id"] ?: 0) as Int
        // An absent rest_base leaves this empty, which rules out the posts lookup and sends a
        // cache miss to getCustomPost.
        val restBase = (params["rest_base"] ?: "") as String
        // post_type is used only when caching the network result, where it is the last entity
        // argument.
        var postType = (params["post_type"] ?: "") as String

        // Offline: serve the post from the local cache
        if (repository.sessionManager?.isConnected() == false) {
            // When offline mode is off, offline reads skip the database and fall through to return
            // null.
            if (OfflineMode.enabled) {
                // A null database makes the offline path return null without trying the network.
                val database = repository.database
                if (database != null) {
                    try {
                        // A null DAO returns null at once, while the later lookups call
                        // settingsDao() again through safe calls.
                        val dao = database.settingsDao() ?: return null
                        // getCustomPostDetails is tried first; a null list returns null, but an
                        // empty list falls through to the next lookups.
                        val customPosts = dao.getCustomPostDetails(postId) ?: return null
                        // If every lookup misses, this blank item is returned instead of null.
                        var responseItem = PostDetailResponseItem()
                        if (customPosts.isNotEmpty()) {
                            // Only the first row is used when several rows come back for the id.
                            val e = customPosts[0]
                            // Null excerpt fields become false and empty text, but a null
                            // content.rendered stays null.
                            responseItem = PostDetailResponseItem(
                                author = e.author,
                                content = Content(e.content?.protected ?: false, e.content?.rendered),
                                date = e.date,
                                excerpt = com.obvomex.wordpress.network.models.postDetailResponse.Excerpt(
                                    e.excerpt?.protected ?: false,
                                    e.excerpt?.rendered ?: ""
                                ),
                                featured_image_src = e.featured_image,
                                format = e.format,
                                id = e.post_id.toInt(),
                                link = e.link,
                                modified = e.modified,
                                slug = e.slug,
                                status = e.status,
                                sticky = e.sticky,
                                title = Title(e.title),
                                type = e.type,
                                _embedded = e._embedded
                            )
                        } else if (restBase.isNotEmpty() && restBase == "posts") {
                            // This second source is used only when rest_base equals "posts"; a
                            // null or empty result leaves the blank item.
                            val result = database.settingsDao()?.getPostDetails(postId)
                            if (!result.isNullOrEmpty()) {
                                val e = result[0]
                                responseItem = PostDetailResponseItem(
                                    author = e.author,
                                    content = Content(e.content?.protected ?: false, e.content?.rendered),
                                    date = e.date,
                                    excerpt = com.obvomex.wordpress.network.models.postDetailResponse.Excerpt(
                                        e.excerpt?.protected ?: false,
                                        e.excerpt?.rendered ?: ""
                                    ),
                                    featured_image_src = e.featured_image,
                                    format = e.format,
                                    id = e.post_id.toInt(),
                                    link = e.link,
                                    modified = e.modified,
                                    slug = e.slug,
                                    status = e.status,
                                    sticky = e.sticky,
                                    title = Title(e.title),
                                    type = e.type,
                                    _embedded = e._embedded
                                )
                            }
                        } else {
                            // Any other rest_base, including an empty one, reads getCustomPost;
                            // unlike the other two mappings, a null author becomes 0 here.
                            val result = database.settingsDao()?.getCustomPost(postId)
                            if (!result.isNullOrEmpty()) {
                                val e = result[0]
                                responseItem = PostDetailResponseItem(
                                    author = e.author ?: 0,
                                    content = Content(e.content?.protected ?: false, e.content?.rendered),
                                    date = e.date,
                                    excerpt = com.obvomex.wordpress.network.models.postDetailResponse.Excerpt(
                                        e.excerpt?.protected ?: false,
                                        e.excerpt?.rendered ?: ""
                                    ),
                                    featured_image_src = e.featuredImage,
                                    format = e.format,
                                    id = e.postId.toInt(),
                                    link = e.link,
                                    modified = e.modified,
                                    slug = e.slug,
                                    status = e.status,
                                    sticky = e.sticky,
                                    title = Title(e.title),
                                    type = e.type,
                                    _embedded = e.embedded
                                )
                            }
                        }
                        // Reached after any of the three lookups, so this path returns either a
                        // mapped item or the blank one.
                        return responseItem
                    } catch (ex: Exception) {
                        // An exception from the DAO or from the mapping is printed, and control
                        // falls to return null.
                        ex.printStackTrace()
                    }
                }
            }
            // When the manager reports no connection, the method never falls through to the
            // network, even if nothing was found.
            return null
        }

        // Reached when sessionManager is null or isConnected() is not false.
        val header = repository.buildHeaders()
        // Exceptions from fetchCustomData are not caught here and reach the caller.
        val body = repository.apiInterface.fetchCustomData(endpoint, header)

        // Cache the fetched post for offline use
        if (OfflineMode.enabled) {
            // The upsert takes a list, so the single post is wrapped in one.
            val dbPosts = ArrayList<CustomPostDetailsEntity>()
            try {
                // Nulls in the body become 0, empty strings or false, so only author and _embedded
                // can be stored as null; for example, a null body.id is stored as "0".
                dbPosts.add(
                    CustomPostDetailsEntity(
                        (body.id ?: 0).toString(),
                        body.author,
                        com.obvomex.wordpress.network.models.commonModel.Content(
                            body.content?.protected ?: false,
                            body.content?.rendered ?: ""
                        ),
                        body.date ?: "",
                        Excerpt(body.excerpt?.protected ?: false, body.excerpt?.rendered ?: ""),
                        body.featured_image_src ?: "",
                        body.format ?: "",
                        body.link ?: "",
                        body.modified ?: "",
                        body.slug ?: "",
                        body.status ?: "",
                        body.sticky ?: false,
                        body.title?.rendered ?: "",
                        body.type ?: "",
                        body._embedded,
                        postType
                    )
                )

                // A null database or DAO skips the write without any error.
                repository.database?.settingsDao()?.upsertCustomPostDetails(dbPosts)
            } catch (ex: Exception) {
                // A failed write is only printed, and the fetched body is still returned.
                ex.printStackTrace()
            }
        }
        // The network body is returned whether caching ran, was skipped or failed.
        return body
    }
}
