/*
 * A click callback that, when invoked, forwards its item to view.onItemClick.
 */
package app.category.ui

import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class ListImageClickAction(private val view: AMSCategoryComposeView, private val item: PageItem)
{
    operator fun invoke()
    {
        view.onItemClick(item)
    }
}
