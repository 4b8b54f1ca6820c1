package app.category.ui

import model.CategoryItem

/**
 * Declares four callbacks for category events; item callbacks receive the affected CategoryItem.
 */
interface CategoryListener {
    fun onRefreshRequested()
    fun onItemSelected(item: CategoryItem)
    fun onArrowClicked(item: CategoryItem)
    fun onDismissed()
}
