package app.dashboard

import app.viewmodel.ListingViewModel

class OrdersDataLoader(private val fragment: MyOrdersFragment) {
    /**
     * Suspends while the products flow is collected, handing each paging snapshot to the adapter.
     */
    suspend fun load() {
        val viewModel = fragment.viewModel as ListingViewModel
        viewModel.products.collect { fragment.mAdapter.submitData(it) }
    }
}
