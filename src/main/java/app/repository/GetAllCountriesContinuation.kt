package app.repository

/**
 * Sends no token, so the country list is requested with only the default headers.
 */
suspend fun ProfileRepository.getAllCountries(url: String) =
    api.getAllCountries(url, buildHeaders())
