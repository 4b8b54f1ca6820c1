/*
 * Fetches country data from the endpoint using the cart repository's headers, with no caching.
 */
package app.repository

import com.obvomex.wordpress.network.models.countries.CountryData

class GetAllCountriesLambda(
    private val repository: CartRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): CountryData {
        return repository.apiInterface.getAllCountries(endpoint, repository.buildHeaders())
    }
}
