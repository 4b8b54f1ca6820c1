package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem

/**
 * Logs the arrow click, then forwards the item to the listener. Nothing is sent when no listener
 * is set.
 */
class ArrowClickAction(private val view: AMSCategoryComposeView, private val item: CategoryItem) :
    Function0<Unit> {
    override fun invoke() {
        a0.g_2.n("Base Library", "On Arrow Click")
        view.pageListener?.onArrowClicked(item)

    }
}
