/*
 * Fetches app settings and stores the wrapped Result in settingsResult. An instance is a
 * suspending function of CoroutineScope, so it can be passed straight to a coroutine builder; that
 * entry point ignores the scope.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.getAppSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SplashSettingsFetch(
    val viewModel: SplashViewModel,
    val baseUrl: String,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        viewModel.settingsResult.value = BaseRepository.safeApiCall {
            viewModel.repository.getAppSettings(baseUrl)
        }
    }
}
