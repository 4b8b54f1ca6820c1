package app.paging2

import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

object LazyPagingItemsFactory {

    // Default states, the same state instance used for the last two entries
    val pagingConfig: LoadStates

    init {
        val loadState = LoadState.NotLoading(false)
        // The last two arguments share one load-state instance, built from NotLoading(false).
        pagingConfig = LoadStates(LoadState.Loading, loadState, loadState)
    }

    // Remembers LazyPagingItems for the flow and starts the effects that collect it
    @Composable
    fun <T : Any> rememberPagingItems(flow: Flow<PagingData<T>>): LazyPagingItems<T> =
        flow.collectAsLazyPagingItems()
}
