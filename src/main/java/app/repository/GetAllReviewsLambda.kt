package app.repository

class GetAllReviewsLambda(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val queryParams: HashMap<String, Any>,
) {
    /**
     * Headers are built per call, so each request carries the repository's current header values.
     */
    suspend operator fun invoke(): List<ReviewResponse?> {
        return repository.api.getAllReviews(endpoint, queryParams, repository.buildHeaders())
    }
}
