package app.dashboard

import app.viewmodel.PageListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the page flow of the fragment's view model into a [PageListFlowCollector].
 */
suspend fun getAllPages(fragment: PagesListFragment) {
    fragment.viewModel.pagesFlow.collect(PageListFlowCollector(fragment))
}

/** The block PagesListFragment launches in its lifecycle scope: [getAllPages] for the fragment. */
class GetAllPagesContinuation(
    private val fragment: PagesListFragment,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = getAllPages(fragment)
}
