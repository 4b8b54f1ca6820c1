/*
 * Arrow-click handler that logs the click, then hands its item to the view's pageListener; if
 * pageListener is null, only the log happens.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import logging.AppLogger

class ArrowClickAction(private val view: AMSCategoryComposeView, private val item: CategoryItem) :
    Function0<Unit> {
    override fun invoke() {
        AppLogger.log("Base Library", "On Arrow Click")
        view.pageListener?.onArrowClicked(item)

    }
}
