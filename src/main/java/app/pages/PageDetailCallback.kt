/*
 * Forwards a clicked item's index and view, plus the stored link list, to the detail view's page
 * listener, if one is set.
 */
package app.pages

import android.view.View
import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageDetailCallback(
    private val detailView: AMSPageDetailView,
    private val links: List<String>
) : Function2<Int, View, Unit> {
    override fun invoke(
        index: Int,
        view: View
    ) {
        detailView.pageListener?.onImageClick(index, view, links)
    }
}
