/*
 * Handles page-load results for PagesListFragment. On success it sorts the pages with
 * PagesTitleComparator, appends them to the fragment's pagesList, maps each one to a PageItem and
 * hands the items to the list view. On a network failure it shows the error state.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.models.pagesData.PagesData
import selbetra.PageListBinding
import app.pages.PageItem
import java.util.Collections

// Observes the loaded pages and shows them in the page list
class PagesLoadObserver(private val owner: PagesListFragment) : Observer<Result<PagesData>?> {
    override fun onChanged(result: Result<PagesData>?) {
        // A null value leaves the loading indicator showing.
        if (result == null) return
        // Loading is hidden for every non-null result, including failures that are not network
        // errors.
        owner.binding.pageListView.hideLoading()
        when (result) {
            is Result.Success -> {
                val pagesData = result.value
                // sort is only performed if list.size() > 1
                if (pagesData.size > 1) {
                    // The sort happens in place, so pagesList also receives the sorted order.
                    Collections.sort(pagesData, PagesTitleComparator())
                }
                // The pages are appended, so repeated successes add to any entries already in
                // pagesList.
                owner.pagesList.addAll(pagesData)
                val items = mutableListOf<PageItem>()
                pagesData.forEach { pagesItem ->
                    val pageItem = PageItem().apply {
                        title = pagesItem.title?.rendered
                        // The subtitle holds the page id as text, for example id 42 gives "42",
                        // and the url holds the parent id.
                        subtitle = pagesItem.id.toString()
                        url = pagesItem.parent.toString()
                    }
                    items.add(pageItem)
                }
                owner.binding.pageListView.setPages(items)
            }
            is Result.Failure -> if (result.isNetworkError) owner.binding.pageListView.showErrorState(true)
            else -> Unit
        }
    }
}
