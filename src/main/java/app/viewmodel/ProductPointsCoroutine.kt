/*
 * Loads the rewards and points for productId into viewModel.productPoints, on the main thread
 * because it sets LiveData.value.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.getRewardsAndPoints

suspend fun productPointsCoroutine(viewModel:ProductDetailsViewModel,productId:String){
    viewModel.productPoints.value= safeApiCall {
        viewModel.repository.getRewardsAndPoints(productId) }
}
