package app.repository

/**
 * Headers here are built from userId, while the token travels as a separate argument.
 */
suspend fun ProductDetailsRepository.getUserProfile(authToken: String, userId: String): UserProfileResponse? {
    val headers = buildHeaders(userId)
    return api.getUserProfile(authToken, headers)
}
