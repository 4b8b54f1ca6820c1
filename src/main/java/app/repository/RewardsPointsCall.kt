/*
 * Fetches a user's rewards and points by user id, with default headers.
 */
package app.repository

class RewardsPointsCall(
    private val repository: RewardsRepository,
    private val userId: String
) {
    suspend operator fun invoke() =
    repository.api.getRewardsAndPoints(userId, repository.buildHeaders())
}
