/*
 * Fetches init data for baseUrl and stores the wrapped Result in the splash view model's
 * initDataResult.
 */
package app.viewmodel

import app.common.BaseRepository

class SplashInitDataFetch(
    val viewModel: SplashViewModel,
    val baseUrl: String
) {
    suspend fun invoke() {
        viewModel.initDataResult.value = BaseRepository.safeApiCall {
            viewModel.repository.getInitDataV2(baseUrl)
        }
    }
}
