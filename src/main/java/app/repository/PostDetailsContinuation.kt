package app.repository

import java.util.HashMap

class PostDetailsContinuation(
    private val repository: WebviewRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>
) {
    suspend fun invokeSuspend(): Any {
        // Headers are built without a token. params is passed straight through to
        // fetchPostDetails.
        val headers = repository.buildHeaders()
        return repository.api.fetchPostDetails(endpoint, headers, params)
    }
}
