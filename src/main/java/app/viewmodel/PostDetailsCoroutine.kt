/*
 * Fetches post details with the given id and query parameters, then publishes the wrapped Result
 * to postDetails.
 */
package app.viewmodel

import app.repository.getPostDetailsContinuation

internal suspend fun DetailsViewModel.postDetailsCoroutine(
    postId: String,
    params: HashMap<String, Any>,
    forceRefresh: Boolean
) {
    val result = repository.safeApiCall {
        repository.getPostDetailsContinuation(
            postId,
            params
        )
    }
    postDetails.value = result
}
