/*
 * Arrow click callback: logs the tap, then passes the category to the view's pageListener,
 * skipping that call when the listener is null.
 */
package app.category.ui

import logging.AppLogger
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.PageItem

class ArrowClickHandler(private val view: AMSCategoryComposeView, private val category: PageItem) : () -> Unit {
    override fun invoke() {
        AppLogger.log("Base Library", "On Arrow Click")
        view.pageListener?.onArrowClicked(category)
    }
}
