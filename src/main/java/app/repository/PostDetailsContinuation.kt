/*
 * Builds headers from the repository and passes them with endpoint and params to fetchPostDetails,
 * returning its response; errors are not caught here.
 */
package app.repository

import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import java.util.HashMap

class PostDetailsContinuation(
    private val repository: ApiRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>
) {
    suspend fun invokeSuspend(): PostDetailResponse {
        val headers = repository.buildHeaders()
        return repository.apiInterface.fetchPostDetails(endpoint, headers, params)
    }
}
