package app.viewmodel

import app.repository.userAuthCookiesCoroutine

internal suspend fun AdditionalFieldViewModel.authCookiesCoroutine(
    username: String,
    token: String
) {

    // Setting the result and then null means observers attached later see null, not a stale
    // result.
    val result = repository.safeApiCall { repository.userAuthCookiesCoroutine(username, token) }
    authCookies.value = result
    // Reset so the same result is not delivered again
    authCookies.value = null
}
