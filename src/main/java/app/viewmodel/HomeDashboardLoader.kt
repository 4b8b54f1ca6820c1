/*
 * Fetches the dashboard for dashboardKey through BaseRepository.safeApiCall when load is called,
 * and publishes the result to the view model's dashboard LiveData.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.GetAsyncDashboardLambda

class HomeDashboardLoader(
    private val viewModel: HomeViewModel,
    private val dashboardKey: String
) {
    suspend fun load() {
        viewModel.dashboard.value = BaseRepository.safeApiCall {
            GetAsyncDashboardLambda(
                viewModel.repository,
                dashboardKey
            )()
        }
    }
}
