/*
 * Fetches posts from the given endpoint with freshly built headers and the query parameters, then
 * turns the raw JSON into PostsData.
 */
package app.repository

import com.obvomex.wordpress.network.models.postsData.PostsData

class FetchPostsResponseLambda(
    private val repository: PostListRepository,
    private val endpoint: String,
    private val queryParams: HashMap<String, Any>,
) {
    suspend operator fun invoke(): PostsData {
        val headers = repository.buildHeaders()
        val json = repository.apiInterface.fetchPosts(endpoint, headers, queryParams)
        // Conversion is left to the repository.
        return repository.parseJsonElementToPostsData(json)
    }
}
