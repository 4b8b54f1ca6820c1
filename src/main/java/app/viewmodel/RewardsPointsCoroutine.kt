package app.viewmodel

import app.common.safeApiCall
import app.repository.RewardsPointsCall

/**
 * Writes rewardsData; must run on the main thread since it assigns LiveData.value.
 */
suspend fun rewardsPointsCoroutine(viewModel: RewardsViewModel, userId: String) {
    viewModel.rewardsData.value = safeApiCall(
        RewardsPointsCall(viewModel.repository, userId)
    )
}
