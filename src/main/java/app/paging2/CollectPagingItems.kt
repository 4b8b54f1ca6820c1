package app.paging2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Collects the paging items, switching to the given context unless it is the empty one
class CollectPagingItems(
    private val context: CoroutineContext,
    private val pagingItems: LazyPagingItems<Any>
) : suspend (CoroutineScope) -> Unit {
    /**
     * When no context is given, collection runs in the caller's coroutine with no context switch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (context == EmptyCoroutineContext) {
            pagingItems.b()
        } else {
            // Any other context runs the same collection inside withContext, so it suspends until
            // collection ends.
            withContext(context, CollectPagingItemsInner(pagingItems))
        }
    }
}
