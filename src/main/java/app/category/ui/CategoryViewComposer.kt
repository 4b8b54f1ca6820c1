/*
 * Composable lambda that draws the list through view.showCategoryList, passing its stored int with
 * bit 0 set, so 4 becomes 5, and not the received changed value.
 */
package app.category.ui

import androidx.compose.runtime.Composer
import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryViewComposer(private val view: AMSCategoryComposeView, private val categories: List<PageItem>, private val config: CategoryListConfig, private val int: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        view.showCategoryList(categories, config, composer, int or 1)
    }
}
