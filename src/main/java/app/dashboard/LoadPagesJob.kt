package app.dashboard

import app.viewmodel.PagesViewModel
import app.pages.BlogItem

/**
 * Collects the pages view model's UI state for the given fragment.
 */
internal class LoadPagesJob(private val fragment: PagesFragment) {

    /**
     * Suspends for as long as the flow collects; cancel the calling coroutine to stop.
     */
    suspend fun getPages() {
        (fragment.getViewModel() as PagesViewModel).uiState.collect(PageFlowCollector(fragment))
    }

    /**
     * Collector for the pages flow; it only reads the binding's `b` view.
     */
    class PageFlowCollector(private val fragment: PagesFragment) : kotlinx.coroutines.flow.FlowCollector<BlogItem> {
        override suspend fun emit(value: BlogItem) {
            (fragment.getViewBinding() as PageListBinding3).b
        }
    }
}
