/*
 * Fetches the reviews for productId, passing queryParams to the repository call unchanged, and
 * stores the wrapped result in viewModel.productReviews.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.ProductReviewsCoroutine

suspend fun productReviewsCoroutine(
    viewModel: ProductDetailsViewModel, productId: String, queryParams: HashMap<String, Any>
) {
    viewModel.productReviews.value =
        safeApiCall { ProductReviewsCoroutine(viewModel.repository, productId, queryParams)() }
}
