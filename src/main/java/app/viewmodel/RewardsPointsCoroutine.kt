package app.viewmodel

import app.common.safeApiCall
import app.repository.RewardsPointsCall

/**
 * Writes rewardPoints; must run on the main thread since it assigns LiveData.value.
 */
suspend fun rewardsPointsCoroutine(viewModel: RewardsViewModel, userId: String) {
    viewModel.rewardPoints.value = safeApiCall {
        RewardsPointsCall(viewModel.repository, userId)()
    }
}
