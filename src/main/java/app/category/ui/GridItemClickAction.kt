package app.category.ui

import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

/** Tap on a category tile: opens the category through the view. */
class GridItemClickAction(private val view: AMSCategoryComposeView, private val item: PageItem) {
    /**
     * item is fixed when the action is made; each call opens that same item.
     */
    operator fun invoke() {
        view.onItemClick(item)
    }
}
