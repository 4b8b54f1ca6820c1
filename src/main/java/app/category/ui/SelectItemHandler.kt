/*
 * Click handler that forwards its stored item to AMSCategoryComposeView.onItemClick for its view
 * and keeps no other state.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem

class SelectItemHandler(
    private val view: AMSCategoryComposeView,
    private val item: CategoryItem) : Function0<Unit> {

    override fun invoke() {
        AMSCategoryComposeView.onItemClick(
            view,
            item,
        )
    }
}
