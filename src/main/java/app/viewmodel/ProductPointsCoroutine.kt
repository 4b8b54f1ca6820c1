package app.viewmodel

import app.common.safeApiCall
import app.repository.RewardsFetch

/**
 * Writes productPoints; must run on the main thread since it assigns LiveData.value.
 */
suspend fun productPointsCoroutine(viewModel:ProductDetailsViewModel,productId:String){
    viewModel.productPoints.value= safeApiCall(
        RewardsFetch(viewModel.repository, productId))
}
