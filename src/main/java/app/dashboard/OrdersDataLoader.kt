/*
 * Collects the fragment's orders flow and submits each emission to its adapter; load stays
 * suspended while collection runs.
 */
package app.dashboard

import app.viewmodel.ListingViewModel

internal class OrdersDataLoader(private val fragment: MyOrdersFragment) {
    suspend fun load() {
        val viewModel = fragment.viewModel
        viewModel.ordersFlow.collect { fragment.mAdapter.submitData(it) }
    }
}
