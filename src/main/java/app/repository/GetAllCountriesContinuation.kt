/*
 * Fetches countries without a token, using the no-argument buildHeaders() form.
 */
package app.repository

suspend fun RemoteRepository.getAllCountries(url: String) =
    apiInterface.getAllCountries(url, buildHeaders())
