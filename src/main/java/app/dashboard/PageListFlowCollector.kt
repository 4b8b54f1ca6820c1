package app.dashboard

import kotlinx.coroutines.flow.FlowCollector
import selbetra.PageListBinding

/**
 * FlowCollector that receives the page list emissions of [PageListComposeFragment].
 */
class PageListFlowCollector(private val fragment: PagesListFragment) : FlowCollector<Any?> {
    /**
     * Each emission only reads the binding's compose view and changes nothing. requireBinding is
     * called on the fragment's binding for every emission.
     */
    override suspend fun emit(value: Any?) {
        fragment.binding.composeView
    }
}
