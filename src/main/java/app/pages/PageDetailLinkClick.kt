/*
 * Opens the linked page through the detail view's listener, passing its id and name (an empty
 * string where null) and true. Does nothing without a listener.
 */
package app.pages

import com.obvomex.baselibrary.custompages.AMSPageDetailView
import app.model.PageInfo

class PageDetailLinkClick(
    private val detailView: AMSPageDetailView,
    private val link: PageInfo
) : Function0<Unit> {
    override fun invoke() {
        val listener = detailView.pageListener
        if (listener != null) {
            listener.openPage(
                link.id ?: "",
                link.name ?: "",
                true
            )
        }
    }
}
