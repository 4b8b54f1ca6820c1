/*
 * Sends each emitted b2_2 value to the adapter's j on the fragment's cartRedirectAfterAdd
 * RecyclerView after logging. Values that arrive while no adapter is set are dropped.
 */
package app.dashboard

import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import o4.b2_2

internal class BlogItemCollector(
    private val fragment: ProductDetailFragment
) : FlowCollector<b2_2> {

    override suspend fun emit(value: b2_2) {
        val recyclerView = fragment.binding.cartRedirectAfterAdd
        if (recyclerView.adapter != null) {
            AppLogger.log("Base Library", "Inside Submit list")
            recyclerView.adapter!!.j(value)
        }
    }
}
