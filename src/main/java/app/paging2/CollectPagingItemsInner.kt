/*
 * Suspend block that ignores its scope and calls b on the held paging items.
 */
package app.paging2

import kotlinx.coroutines.CoroutineScope

class CollectPagingItemsInner(private val state: LazyPagingItems<Any>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.b()
    }
}
