package app.viewmodel

import app.common.BaseRepository
import app.repository.GetAllCountriesContinuation

/**
 * Loads all countries from url and gives the safeApiCall outcome to countryData1.i.
 */
internal suspend fun ProfileCountryDataLoader(viewModel: ProfileViewModel, url: String) {
    val proxy = GetAllCountriesContinuation(viewModel.repository, url)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.countryData1.i(result)
}
