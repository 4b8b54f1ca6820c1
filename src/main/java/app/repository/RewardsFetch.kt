/*
 * Fetches rewards and points for a user ID, sending it with the default headers.
 */
package app.repository

import com.obvomex.wordpress.network.models.rewards.RewardsData

suspend fun ProductDetailsRepository.getRewardsAndPoints(userId: String): RewardsData? {
    val headers = buildHeaders()
    return api.getRewards(userId, headers)
}
