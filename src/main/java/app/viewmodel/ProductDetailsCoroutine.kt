/*
 * Loads the details of productId from the repository into viewModel.productDetails; it sets
 * LiveData.value, so it must run on the main thread.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.ProductDetailsCall

suspend fun productDetailsCoroutine(viewModel: ProductDetailsViewModel, productId: String) {
    viewModel.productDetails.value =
        safeApiCall { ProductDetailsCall(viewModel.repository, productId)() }
}
