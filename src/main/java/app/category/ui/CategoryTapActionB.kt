/*
 * Click callback bound to one category, which it forwards to view.onItemClick when invoked.
 */
package app.category.ui

import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryTapActionB(private val view: AMSCategoryComposeView, private val category: PageItem) : () -> Unit {
    override fun invoke() {
        view.onItemClick(category)
    }
}
