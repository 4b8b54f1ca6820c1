/*
 * Submits a review payload for reviewKey through BaseRepository.safeApiCall when load is called,
 * and stores the result in submitReviewResult; that assignment needs the main thread.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.SubmitReviewLambda

class ReviewSubmitLoader(
    private val viewModel: ReviewsViewModel,
    private val reviewKey: String,
    private val payload: HashMap<String, Any>
) {
    suspend fun load() {
        viewModel.submitReviewResult.value = BaseRepository.safeApiCall {
            SubmitReviewLambda(
                viewModel.repository,
                reviewKey,
                payload
            )()
        }
    }
}
