package app.repository

/**
 * No offline fallback; any network failure propagates to the caller.
 */
suspend fun ProductDetailsRepository.getRewardsAndPoints(userId: String): RewardsResponse? {
    val headers = buildHeaders()
    return api.getRewards(userId, headers)
}
