package app.viewmodel

import app.common.BaseRepository
import app.repository.getAllCountries

/**
 * Loads all countries from url and gives the safeApiCall outcome to countryData.
 */
internal suspend fun ProfileCountryDataLoader(viewModel: ProfileViewModel, url: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.getAllCountries(url)
        }
    viewModel.countryData.value = result
}
