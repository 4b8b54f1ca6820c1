/*
 * Serves a page of posts or custom post type items, either from the local database or from the
 * REST API, depending on the repository's connection state. When the cache store reports no
 * connection and offline mode is on, it turns the page and per-page values into a LIMIT/OFFSET. It
 * then picks one of four database reads by search text and taxonomy id, and maps the cached
 * entities back into PostsData items. Otherwise it requests the endpoint and parses the JSON into
 * PostsData. When offline mode is on, it also pulls numeric-array properties from the raw JSON as
 * a taxonomy map and upserts entities, so later offline reads can filter by rest base and taxonomy
 * id.
 */
package app.repository

import androidx.sqlite.db.SimpleSQLiteQuery
import app.entity.CustomPostEntity
import app.entity.PostListEntity
import app.network.OfflineMode
import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.postsData.PostsData
import com.obvomex.wordpress.network.models.postsData.PostsDataItem
import com.obvomex.wordpress.network.models.postsData.Title
import com.google.gson.Gson
import com.google.gson.JsonArray

/**
 * Fetches a list of posts or custom post type items.
 *
 * This function can retrieve data from two sources:
 * 1. Local Database: If there is no connection and offline mode is enabled
 *    (an empty [PostsData] is returned when offline mode is disabled).
 * 2. Remote API: Otherwise.
 *
 * After a successful API call, the function parses the JSON response and, when offline
 * mode is enabled, caches the data into the local database.
 *
 * @param params Input parameters of type [HashMap] where:
 * - `params["rest_base"]`: String - The REST base for the API.
 * - `params["post_type"]`: String - The post type stored with cached custom post type items.
 * - `params["item_type"]`: String - The item type; "custom_post_type" selects custom post type items.
 * - `params["id"]`: String - The taxonomy ID used to filter the posts, or empty for no filter.
 * @param repository The repository providing the API, the database and the connection state.
 * @param endpoint The endpoint for the API request.
 * @param queryParams A [HashMap] containing query parameters for the API request.
 * @return A [PostsData] object representing the list of posts or custom post type items.
 */
suspend fun fetchPosts(
    params: HashMap<String, Any>,
    repository: PostListRepository,
    endpoint: String,
    queryParams: HashMap<String, Any>
): PostsData {
    // A missing key falls back to an empty string, but a present value that is not a String makes
    // the cast throw ClassCastException; the same holds for the next three reads.
    val rawBaseResolved = (params["rest_base"] ?: "") as String
    val rawPostTypeResolved = (params["post_type"] ?: "") as String
    val rawItemTypeResolved = (params["item_type"] ?: "") as String
    val idString = (params["id"] ?: "") as String
    // The offline branch leaves the function through its own return, so only the API branch and
    // the disabled-offline case actually produce the value assigned here.
    val postData: PostsData= when {
      // A null cache store compares unequal to false, so the request goes to the API instead of
      // the cache.
      repository.cache?.isConnected() == false -> {
            // With offline mode disabled and no connection, the branch yields an empty PostsData
            // and no database read happens.
            if(OfflineMode.enabled) {
                // The per_page and page query values must be present and numeric; a missing key
                // becomes the text "null", which toInt rejects with NumberFormatException.
                val itemsPerPage = queryParams["per_page"].toString().toInt()
                val pageNumber = queryParams["page"].toString().toInt()
                // A missing search key becomes empty text, which selects the plain page reads
                // instead of the LIKE queries.
                val searchQuery = queryParams["search"]?.toString() ?: ""

                val postsList = PostsData()
                val postContentList = ArrayList<PostsDataItem>()

                // Pages count from 1, so page 3 with 10 per page skips 20 rows; page 0 is treated
                // like page 1 and gives offset 0.
                val pageOffset = if (pageNumber != 0) (pageNumber - 1) * itemsPerPage else 0

                // Custom post type items live in their own table, keyed by rest base, while plain
                // posts are read without a rest base filter.
                if (rawItemTypeResolved == "custom_post_type") {
                    val customPosts =
                        if (idString.isEmpty() && idString.toIntOrNull() == null) {
                            if (searchQuery.isEmpty()) {
                                // Reads a page of cached custom post type items
                                repository.database?.historyDao()?.getCustomPostsByRestBase(
                                    itemsPerPage,
                                    pageOffset,
                                    rawBaseResolved
                                )
                            } else {
                                // The four placeholders bind the search text against title,
                                // excerpt, slug and content, and the fifth binds the rest base, in
                                // the order of the argument array below; LIMIT and OFFSET are
                                // spliced in as integers.
                                val query =
                                    " SELECT * FROM custom_post  WHERE (" + "(title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ) AND rest_base = ?" + ") LIMIT " + itemsPerPage + " OFFSET " + pageOffset + " "
                                repository.database?.historyDao()?.queryCustomPosts(
                                    query = SimpleSQLiteQuery(
                                        query.trimIndent(),
                                        arrayOf(searchQuery, searchQuery, searchQuery, searchQuery, rawBaseResolved)
                                    )
                                )
                            }
                        } else {
                            if (searchQuery.isEmpty()) {
                                // Same page read as above but narrowed to items whose taxonomy
                                // data holds the numeric id.
                                repository.database?.historyDao()?.getCustomPostsByRestBaseAndTaxonomyPage(
                                    idString.toInt(),
                                    itemsPerPage,
                                    pageOffset,
                                    rawBaseResolved
                                )
                            } else {
                                // The sixth placeholder binds the id, which is matched as text
                                // anywhere inside the stored taxonomyMap column.
                                val query =
                                    " SELECT * FROM custom_post  WHERE (" + "(title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ) AND rest_base = ? AND taxonomyMap LIKE '%' || ? || '%'" + ") LIMIT " + itemsPerPage + " OFFSET " + pageOffset + " "
                                repository.database?.historyDao()?.queryCustomPosts(
                                    query = SimpleSQLiteQuery(
                                        query.trimIndent(),
                                        arrayOf(searchQuery, searchQuery, searchQuery, searchQuery, rawBaseResolved, idString)
                                    )
                                )
                            }
                        }

                    // A null result (no database or DAO) and an empty page both leave the list
                    // empty, so an empty PostsData is returned.
                    if (!customPosts.isNullOrEmpty()) {
                        for (content in customPosts) {
                            // Cached content and excerpt are rebuilt as the postsData model types,
                            // with a missing protected flag read as false and missing rendered
                            // text as an empty string.
                            val contentObj =
                                com.obvomex.wordpress.network.models.postsData.Content(
                                    content.content?.protected ?: false,
                                    content.content?.rendered ?: ""
                                )
                            val excerpt =
                                com.obvomex.wordpress.network.models.postsData.Excerpt(
                                    content.excerpt?.protected ?: false,
                                    content.excerpt?.rendered ?: ""
                                )
                            // The cached postId is stored as text and turned back into an Int
                            // here, so every cached id must be numeric text.
                            val item =
                                PostsDataItem(
                                    content = contentObj,
                                    date = content.date,
                                    excerpt = excerpt,
                                    featured_image_src = content.featuredImage,
                                    format = content.format,
                                    id = content.postId.toInt(),
                                    link = content.link,
                                    modified = content.modified,
                                    slug = content.slug,
                                    status = content.status,
                                    sticky = content.sticky,
                                    title = Title(content.title),
                                    type = content.type,
                                    _embedded = content.embedded,
                                    author = content.author ?: 0
                                )
                            postContentList.add(item)
                        }
                    }
                    // Items are gathered in a separate list first and then copied into the
                    // PostsData result in one call.
                    postsList.addAll(postContentList)
                } else {
                    // Mirrors the custom post branch against the posts table, with the same four
                    // choices driven by id and search text.
                    val posts =
                        if (idString.isEmpty() && idString.toIntOrNull() == null) {
                            if (searchQuery.isEmpty()) {
                                // Reads a page of cached posts
                                repository.database?.historyDao()?.getPostsPage(itemsPerPage, pageOffset)
                            } else {
                                // Only the four search placeholders are bound here, because the
                                // posts table query has no rest base condition.
                                val query =
                                    " SELECT * FROM posts   WHERE (" + "(title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' )" + ") LIMIT " + itemsPerPage + " OFFSET " + pageOffset + " "
                                repository.database?.historyDao()?.queryPosts(
                                    query = SimpleSQLiteQuery(
                                        query.trimIndent(),
                                        arrayOf(searchQuery, searchQuery, searchQuery, searchQuery)
                                    )
                                )
                            }
                        } else {
                            if (searchQuery.isEmpty()) {
                                // Page of cached posts narrowed by the numeric taxonomy id, with
                                // no rest base argument.
                                repository.database?.historyDao()?.getPostsByTaxonomyPage(
                                    idString.toInt(),
                                    itemsPerPage,
                                    pageOffset
                                )
                            } else {
                                // The fifth placeholder binds the id against the stored
                                // taxonomyMap text.
                                val query =
                                    " SELECT * FROM posts   WHERE (" + "(title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ) AND taxonomyMap LIKE '%' || ? || '%'" + ") LIMIT " + itemsPerPage + " OFFSET " + pageOffset + " "
                                repository.database?.historyDao()?.queryPosts(
                                    query = SimpleSQLiteQuery(
                                        query.trimIndent(),
                                        arrayOf(searchQuery, searchQuery, searchQuery, searchQuery, idString)
                                    )
                                )
                            }
                        }

                    if (!posts.isNullOrEmpty()) {
                        for (content in posts) {
                            val contentObj =
                                com.obvomex.wordpress.network.models.postsData.Content(
                                    content.content?.protected ?: false,
                                    content.content?.rendered ?: ""
                                )
                            val excerpt =
                                com.obvomex.wordpress.network.models.postsData.Excerpt(
                                    content.excerpt?.protected ?: false,
                                    content.excerpt?.rendered ?: ""
                                )
                            val item =
                                PostsDataItem(
                                    content = contentObj,
                                    date = content.date,
                                    excerpt = excerpt,
                                    featured_image_src = content.featuredImage,
                                    format = content.format,
                                    id = content.postId.toInt(),
                                    link = content.link,
                                    modified = content.modified,
                                    slug = content.slug,
                                    status = content.status,
                                    sticky = content.sticky,
                                    title = Title(content.title),
                                    type = content.type,
                                    _embedded = content.embedded,
                                    author = content.author ?: 0
                                )
                            postContentList.add(item)
                        }
                    }
                    postsList.addAll(postContentList)
                }

                // This return exits fetchPosts directly with the cached page, skipping the
                // assignment to postData.
                return postsList
            }else PostsData()

        }

      else -> {
          // Logic for remote API retrieval
          val resolvedLangHeader= repository.buildHeaders()
          // The raw JSON element is kept alongside the parsed model, because the caching step
          // below reads taxonomy arrays straight from it.
          val jsonElement = repository.apiInterface.requestPosts(endpoint, resolvedLangHeader, queryParams)
          val parsedPostsData = repository.parseJsonElementToPostsData(jsonElement)

          // Database Insertion Layer (Cache)
          if (OfflineMode.enabled) {
              // Only one of these two lists is filled on a given call, chosen by the item type.
              val postsList = ArrayList<PostListEntity>()
              val customPostsList = ArrayList<CustomPostEntity>()

              // The index links each parsed item to the raw array element at the same position, so
              // this relies on the parser keeping the array's order and count.
              for ((iterationIndex, content) in parsedPostsData.withIndex()) {
                  val contentObj =
                      Content(content.content?.protected?:false, content.content?.rendered?:"")
                  val excerpt = Excerpt(content.excerpt?.protected ?: false, content.excerpt?.rendered ?: "")

                  val taxonomyMap = hashMapOf<String, Any>()
                  val gson = Gson()

                  // When the response is not a JSON array, no taxonomy ids are collected and every
                  // entity gets an empty taxonomyMap.
                  if (jsonElement is JsonArray) {
                      val tempObj = gson.toJsonTree(jsonElement.asJsonArray[iterationIndex])
                      val properties = HashMap<String, List<Int>>()

                      if (tempObj.isJsonObject) {
                          // Every top-level property of the post is scanned, so any property
                          // holding a list of numbers counts as a taxonomy.
                          for ((propertyName, jsonValue) in tempObj.asJsonObject.entrySet()) {
                              if (jsonValue.isJsonArray) {
                                  val jsonArray = jsonValue.asJsonArray

                                  // Only non-empty arrays of numbers are kept as taxonomy ids
                                  val isOnlyNumbersArray = jsonArray.size() != 0 && jsonArray.all {
                                      // For example, "categories": [3, 7] is kept, while "tags":
                                      // [] or [1, "a"] is skipped.
                                      !it.isJsonNull && it.isJsonPrimitive&&it.asJsonPrimitive.isNumber
                                  }

                                  if (isOnlyNumbersArray) {
                                      // The filter repeats the check above, so every element
                                      // passes it and only the conversion to Int does any work.
                                      val taxonomyIds =
                                          jsonArray
                                              .filter { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                                              .map({ it.asInt })

                                      // Keys are the JSON property names, so an entry might read
                                      // categories -> [3, 7].
                                      properties[propertyName] = taxonomyIds
                                  }
                              }
                          }
                      }

                      taxonomyMap.putAll(properties)
                  }

                  if (rawItemTypeResolved == "custom_post_type") {
                      // A null id is stored as "0", missing strings become empty and a missing
                      // sticky becomes false; the rest base and post type are stored so offline
                      // reads can filter by rest base.
                      customPostsList.add(
                          CustomPostEntity(
                              postId = (content.id ?: 0).toString(),
                              author = content.author ?: 0,
                              content = contentObj,
                              date = content.date?:"",
                              excerpt = excerpt,
                              featuredImage = content.featured_image_src?:"",
                              format = content.format?:"",
                              link = content.link?:"",
                              modified = content.modified?:"",
                              slug = content.slug?:"",
                              status = content.status?:"",
                              sticky = content.sticky?:false,
                              title = content.title?.rendered?:"",
                              type = content.type?:"",
                              embedded = content._embedded,
                              taxonomyMap = taxonomyMap,
                              restBase = rawBaseResolved,
                              postType = rawPostTypeResolved
                          )
                      )
                  } else {
                      // Plain posts carry no rest base or post type, which matches the offline
                      // posts queries that filter only by taxonomy and search text.
                      postsList.add(
                          PostListEntity(
                              postId = content.id.toString(),
                              author = content.author ?: 0,
                              content = contentObj,
                              date = content.date?:"",
                              excerpt = excerpt,
                              featuredImage = content.featured_image_src?:"",
                              format = content.format?:"",
                              link = content.link?:"",
                              modified = content.modified?:"",
                              slug = content.slug?:"",
                              status = content.status?:"",
                              sticky = content.sticky?:false,
                              title = content.title?.rendered?:"",
                              type = content.type?:"",
                              embedded = content._embedded,
                              taxonomyMap = taxonomyMap
                          )
                      )
                  }
              }

              // Upserting writes only the list for the current item type, since the other list
              // stays empty.
              if (rawItemTypeResolved == "custom_post_type") {
                  // Stores the fetched items in the local database
                  repository.database?.historyDao()?.upsertCustomPosts(customPostsList)
              } else {
                  // Stores the fetched items in the local database
                  repository.database?.historyDao()?.upsertPosts(postsList)
              }
          }
          // The parsed data is the result of this branch whether or not caching ran.
          parsedPostsData

      }
    }
    return postData
}
