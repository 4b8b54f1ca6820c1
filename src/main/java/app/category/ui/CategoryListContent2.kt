/*
 * Composes a category grid by passing the category list and CategoryValue directly to
 * view.showCategoryGrid, adding no layout of its own.
 */
package app.category.ui

import androidx.compose.runtime.Composable
import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryListContent2(private val view: AMSCategoryComposeView, private val categories: List<PageItem>, private val category: CategoryValue)
{
    @Composable
    operator fun invoke()
    {
        view.showCategoryGrid(categories, category)
    }
}
