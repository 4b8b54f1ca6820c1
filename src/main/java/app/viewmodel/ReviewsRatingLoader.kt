/*
 * Builds a GetReviewRatingLambda for the product and invokes it inside safeApiCall. It then sets
 * reviewRatingResult to the outcome, with no null afterwards.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.GetReviewRatingLambda

internal suspend fun ReviewsRatingLoader(viewModel: ReviewsViewModel, productId: String, serverOrigin: HashMap<String, Int>) {
    val proxy = GetReviewRatingLambda(viewModel.repository, productId, serverOrigin)
    val result =
        BaseRepository.safeApiCall {
            proxy()
        }
    viewModel.reviewRatingResult.value = result
}
