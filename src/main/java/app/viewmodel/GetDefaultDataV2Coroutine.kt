/*
 * Fetches default data for a base URL into defaultDataResult, and wraps that call as a suspend
 * lambda over CoroutineScope for launching. The assignment must run on the main thread, as setting
 * LiveData.value requires.
 */
package app.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun DefaultErrorViewModel.getDefaultDataV2Coroutine(baseUrl: String) {
    defaultDataResult.value = repository.getDefaultDataV2(baseUrl)
}

/** The launchable form of getDefaultDataV2Coroutine, as StartupFragment starts it. */
class GetDefaultDataV2Coroutine(
    private val viewModel: DefaultErrorViewModel,
    private val baseUrl: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getDefaultDataV2Coroutine(baseUrl)
}
