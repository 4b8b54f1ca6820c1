/*
 * Holds the API, an optional database and an optional cache store for post listing, and converts
 * raw JSON from the API into PostsData.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.CacheStore
import com.obvomex.wordpress.base.AppDatabase
import com.obvomex.wordpress.network.models.postsData.PostsData
import com.google.gson.reflect.TypeToken

class PostListRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val cache: CacheStore?,
) : BaseRepository() {

    fun parseJsonElementToPostsData(element: com.google.gson.JsonElement): PostsData {

        // Deserialize with Gson using the PostsData type token
        val gson = com.google.gson.Gson()

        // Gson takes the target type from this anonymous TypeToken subclass; a new Gson is built
        // on every call.
        val type = object : TypeToken<PostsData>() {}.type

        return gson.fromJson(element, type)
    }


}
