/*
 * Re-runs renderRefreshContent with the captured list view, index and expanded flag, adding bit 1
 * to the captured change flags.
 */
package app.pages

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import androidx.compose.runtime.Composer

class ListRecomposeAction(val listView: AMSPageListComposeView, val index: Int, val expanded: Boolean, val changedFlags: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        AMSPageListComposeView.renderRefreshContent(
            listView,
            index,
            expanded,
            p0,
            changedFlags or 1
        )
    }
}
