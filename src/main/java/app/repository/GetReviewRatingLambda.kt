/*
 * Fetches review rating data from the endpoint, sending the integer rating parameters with the
 * repository's headers.
 */
package app.repository

import com.obvomex.wordpress.network.models.reviewRating.ReviewRatingData

class GetReviewRatingLambda(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val ratingParams: HashMap<String, Int>,
) {
    suspend operator fun invoke(): ReviewRatingData {
        return repository.api.getReviewRating(endpoint, ratingParams, repository.buildHeaders())
    }
}
