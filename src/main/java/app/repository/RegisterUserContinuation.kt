package app.repository

/**
 * Posts the registration fields to the register URL without a token.
 */
suspend fun AdditionalFieldRepository.registerUserContinuation(
    url: String,
    params: Map<String, Any?>
) = apiInterface.registerUser(url, buildHeaders(), params)
