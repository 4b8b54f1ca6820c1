package app.repository

class GetRewardsAndPointsLambda(
    private val repository: CartRepository,
    private val endpoint: String,
) {
    /**
     * A null result is passed through to the caller unchanged.
     */
    suspend operator fun invoke(): RewardsAndPoints? {
        return repository.api.getRewardsAndPoints(endpoint, repository.buildHeaders())
    }
}
