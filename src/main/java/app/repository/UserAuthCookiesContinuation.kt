package app.repository

/**
 * Fetches the auth cookies for the logged-in user through UserAuthCookiesCoroutine.
 */
suspend fun AdditionalFieldRepository.userAuthCookiesCoroutine(url: String, token: String) =
    UserAuthCookiesCoroutine(this, url, token).execute()
