/*
 * Fetches the countries for countryCode through the repository and stores the wrapped result in
 * viewModel.countries.
 */
package app.viewmodel

import app.common.safeApiCall
import app.repository.GetAllCountriesLambda

suspend fun countryDataCoroutine(viewModel: CartViewModel2, countryCode: String) {
    viewModel.countries.value =
        safeApiCall { GetAllCountriesLambda(viewModel.repository, countryCode)() }
}
