/*
 * Fetches rewards and points from the endpoint with the cart repository's headers; the result may
 * be null.
 */
package app.repository

import com.obvomex.wordpress.network.models.rewards.RewardsData

class GetRewardsAndPointsLambda(
    private val repository: CartRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): RewardsData? {
        return repository.apiInterface.getRewardsAndPoints(endpoint, repository.buildHeaders())
    }
}
