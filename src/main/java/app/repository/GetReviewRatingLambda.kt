package app.repository

class GetReviewRatingLambda(
    private val repository: ReviewsRepository,
    private val endpoint: String,
    private val ratingParams: HashMap<String, Int>,
) {
    suspend operator fun invoke(): ReviewRatingResponse {
        // Rating parameters are integer-valued, unlike the other review calls, which take Any.
        return repository.api.getReviewRating(endpoint, ratingParams, repository.buildHeaders())
    }
}
