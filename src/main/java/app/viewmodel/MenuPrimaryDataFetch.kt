/*
 * Loads the primary menu for a location and writes the wrapped Result into primaryMenuResult; the
 * repository call gets true as its third argument.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.getMenuData

class MenuPrimaryDataFetch(
    val viewModel: MenuViewModel,
    val baseUrl: String,
    val menuLocation: String
) {
    suspend fun invoke()
    {

        viewModel.primaryMenuResult.value =

            BaseRepository.safeApiCall {
                viewModel.repository.getMenuData(baseUrl, menuLocation,true)
            }

    }
}
