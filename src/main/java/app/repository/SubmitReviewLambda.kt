package app.repository

import com.obvomex.wordpress.network.models.submitReview.SubmitReviewData

class SubmitReviewLambda(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val reviewParams: HashMap<String, Any>,
) {
    /**
     * Answers the submitted review as the server recorded it.
     */
    suspend operator fun invoke(): SubmitReviewData {
        return repository.api.submitReview(endpoint, reviewParams, repository.buildHeaders())
    }
}
