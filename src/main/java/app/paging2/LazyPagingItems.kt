package app.paging2

/**
 * The list state a composable reads from a paged flow: paging-compose's LazyPagingItems.
 */
typealias LazyPagingItems<T> = androidx.paging.compose.LazyPagingItems<T>
