/*
 * Counterpart of the primary menu fetch: it passes false as the third argument to getMenuData and
 * stores the wrapped Result in secondaryMenuResult.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.getMenuData

class MenuSecondaryDataFetch(
    val viewModel: MenuViewModel,
    val baseUrl: String,
    val menuLocation: String
) {
    suspend fun invoke()
    {

        viewModel.secondaryMenuResult.value =

            BaseRepository.safeApiCall {
                viewModel.repository.getMenuData(baseUrl, menuLocation,false)
            }

    }
}
