package app.paging2

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/**
 * Collects a paged flow into LazyPagingItems for a composable list, as
 * LazyPagingItemsFactory.rememberPagingItems does; called with the flow or on it.
 */
@Composable
fun <T : Any> rememberPagingItems(flow: Flow<PagingData<T>>): LazyPagingItems<T> = flow.collectAsLazyPagingItems()

@Composable
@JvmName("rememberPagingItemsOf")
fun <T : Any> Flow<PagingData<T>>.rememberPagingItems(): LazyPagingItems<T> = collectAsLazyPagingItems()
