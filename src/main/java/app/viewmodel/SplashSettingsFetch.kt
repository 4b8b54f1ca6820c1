package app.viewmodel

import app.common.BaseRepository
import app.repository.getAppSettings

class SplashSettingsFetch(
    val viewModel: SplashViewModel,
    val baseUrl: String
) {
    suspend fun invoke() {
        // Writes with value, so call this from the main thread.
        viewModel.settingsResult.value = BaseRepository.safeApiCall {
            viewModel.repository.getAppSettings(baseUrl)
        }
    }
}
