package app.viewmodel

/**
 * Must run on the main thread, because it assigns LiveData.value directly.
 */
suspend inline fun CartViewModel.fetchPointsAndRewards(userId: String) {
    pointsAndRewards.value = repository.safeApiCall(call = {
        repository.getRewardsAndPointsCoroutine(userId)
    })
}
