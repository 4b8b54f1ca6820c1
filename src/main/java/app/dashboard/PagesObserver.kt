/*
 * Handles page-list results for PageListFragment. Any non-null result hides the progress bar. On
 * success, the pages are sorted, appended to the fragment's pageItems and turned into PageItem
 * rows for the list view. Network failures show the no-internet state.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.pages.PageItem
import app.result.Result
import com.obvomex.wordpress.network.models.pagesData.PagesData

class PagesObserver(private val fragment: PageListFragment) :
    Observer<Result<PagesData>?> {

    override fun onChanged(result: Result<PagesData>?) {
        if (result != null) {
            fragment.binding.progressBar.visibility = View.GONE
            when (result) {
                is Result.Success -> {
                    val pagesData = result.value
                    // Sorting with PageTitleComparator happens only when there are at least two
                    // pages.
                    if (pagesData.size > 1)
                        pagesData.sortWith(PageTitleComparator())
                    // addAll appends, so each Success delivery adds to what pageItems already
                    // holds.
                    fragment.pageItems.addAll(pagesData)

                    val pages = ArrayList<PageItem>()
                    for (i in pagesData) {
                        val pageItem = PageItem()
                        pageItem.title = i.title?.rendered
                        // The subtitle carries the page id and the url carries the parent id, both
                        // as text; for example, id 12 with parent 0 gives "12" and "0".
                        pageItem.subtitle = i.id.toString()
                        pageItem.url = i.parent.toString()
                        pages.add(pageItem)
                    }

                    fragment.binding.pageList.updatePageList(pages)
                }

                is Result.Failure -> {
                    // Failures that are not network errors change nothing visible beyond hiding
                    // the progress bar.
                    if (result.isNetworkError) {
                        fragment.binding.pageList.showNoInternet(true)
                    }
                }

                else -> {}
            }
        }
    }
}
