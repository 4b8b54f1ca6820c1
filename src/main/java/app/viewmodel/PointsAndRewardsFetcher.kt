/*
 * Fetches a user's points and rewards through safeApiCall into rewards.
 */
package app.viewmodel

suspend inline fun CartViewModel2.fetchPointsAndRewards(userId: String) {
    rewards.value = repository.safeApiCall(call = {
        repository.getRewardsAndPointsCoroutine(userId)
    })
}
