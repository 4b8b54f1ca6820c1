/*
 * Feeds related blogs into the details screen. It collects the details view model's relatedBlogs
 * paging flow and submits each PagingData to the related blogs adapter held in the fragment's
 * binding.
 */
package app.dashboard

import androidx.paging.PagingData
import selbetra.RelatedBlogsBinding
import app.viewmodel.DetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RelatedBlogsCollector(
    private val detailsFragment: DetailsFragment
) {
    /**
     * Suspends while the flow is being collected, so it has to run inside a coroutine.
     */
    suspend fun collect() {
        val viewModel = detailsFragment.getViewModel() as DetailsViewModel
        viewModel.relatedBlogs.collect(RelatedBlogsEmitter(detailsFragment))
    }

    private class RelatedBlogsEmitter(
        private val detailsFragment: DetailsFragment
    ) : FlowCollector<PagingData<Any>> {
        override suspend fun emit(value: PagingData<Any>) {
            // The binding is cast on every emission, and a binding of any other type throws
            // ClassCastException.
            val binding = detailsFragment.getBinding() as RelatedBlogsBinding
            binding.relatedBlogsAdapter.submitData(value)
        }
    }
}
