/*
 * Fetches all reviews from the endpoint, passing the query parameters and the repository's headers
 * straight through, without caching.
 */
package app.repository

import com.obvomex.wordpress.network.models.reviews.ReviewDataItem

class GetAllReviewsLambda(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val queryParams: HashMap<String, Any>,
) {
    suspend operator fun invoke(): List<ReviewDataItem> {
        return repository.api.getAllReviews(endpoint, queryParams, repository.buildHeaders())
    }
}
