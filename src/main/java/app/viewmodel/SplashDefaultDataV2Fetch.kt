package app.viewmodel

import app.common.BaseRepository
import app.result.Result

class SplashDefaultDataV2Fetch(
    val viewModel: SplashViewModel,
    val baseUrl: String
) {
    suspend fun invoke()
    {
        // Assigns through value, so this must run on the main thread; the result replaces whatever
        // the observers last saw.
        viewModel.defaultDataResult.value = BaseRepository.safeApiCall {
            viewModel.repository.getDefaultDataV2(baseUrl)
        }
        // The getting-started screen reads the answer's data alone; a failure gives null.
        viewModel.defaultData.value = (viewModel.defaultDataResult.value as? Result.Success)?.value
    }
}
