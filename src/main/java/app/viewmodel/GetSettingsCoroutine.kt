/*
 * Fetches settings for a base URL into settingsResult, and wraps that call as a suspend lambda
 * over CoroutineScope for launching. The assignment must run on the main thread, as LiveData.value
 * requires.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DefaultErrorViewModel.getSettingsCoroutine(baseUrl: String) {
    settingsResult.value = repository.getSettings(baseUrl)
}

/** The launchable form of getSettingsCoroutine, as StartupFragment starts it. */
class GetSettingsCoroutine(
    private val viewModel: DefaultErrorViewModel,
    private val baseUrl: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getSettingsCoroutine(baseUrl)
}
