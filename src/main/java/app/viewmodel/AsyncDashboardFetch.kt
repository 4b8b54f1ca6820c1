/*
 * Fetches dashboard data through the view model's repository and, on success, saves it with
 * ApiData.saveDashboardData using the view model's application as context. The class is also a
 * suspending function of a CoroutineScope, so an instance can be passed straight to a coroutine
 * builder; that entry point ignores the scope and runs the no-argument invoke.
 */
package app.viewmodel

import com.obvomex.wordpress.network.ApiData
import app.common.BaseRepository
import app.result.Result
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AsyncDashboardFetch(
    val viewModel: DefaultErrorViewModel,
    val url: String
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: DefaultErrorViewModel, url: String, continuation: Continuation<*>?) : this(viewModel, url)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
       // safeApiCall wraps the repository call in a Result, and only a Result.Success reaches the
       // save; any other result stores nothing.
       var result =  BaseRepository.safeApiCall {
            viewModel.repository.getDashboardDataAsync(url)
       }

        if (result is Result.Success) {
            // Makes sure ApiData.instance exists before the save call.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.saveDashboardData(
                context = viewModel.application,
                dashboardData = result.value
            )
        }
    }
}
