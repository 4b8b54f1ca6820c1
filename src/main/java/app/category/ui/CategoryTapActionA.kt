/*
 * Click callback holding one category; invoking it passes that category to view.onItemClick.
 */
package app.category.ui

import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryTapActionA(private val view: AMSCategoryComposeView, private val category: PageItem) : () -> Unit {
    override fun invoke() {
        view.onItemClick(category)
    }
}
