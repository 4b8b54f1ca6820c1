package app.dashboard

import app.viewmodel.PageListViewModel

/**
 * Collects the page flow of the fragment's view model into a [PageListFlowCollector].
 */
suspend fun getAllPages(fragment: PageListComposeFragment) {
    (fragment.getViewModel() as PageListViewModel).pages.collect(PageListFlowCollector(fragment))
}
