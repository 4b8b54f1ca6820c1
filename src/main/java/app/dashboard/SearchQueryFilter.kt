/*
 * Filters multiple-choice options when a is called with text. It shows the RecyclerView and gives
 * the adapter only the options whose name contains the text; b does nothing.
 */
package app.dashboard

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.common.GenericAdapter
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData

internal class SearchQueryFilter(
    private val recyclerView: RecyclerView,
    private val options: ArrayList<MultipleOptionData>,
    private val adapterFilter: GenericAdapter<MultipleOptionData>
) : SearchView.m_2 {
    override fun a(text: String?) {
        recyclerView.setVisibility(0)
        val query = text ?: ""
        // With ignoreCase false, matching is exact: "Red" matches "Re" but not "re". A null text
        // becomes "", which every name contains.
        val filtered = options.filterTo(ArrayList()) { option ->
            option.name.contains(query, false)
        }
        adapterFilter.updateItems(filtered)
    }

    override fun b() {
        // No-op
    }
}
