/*
 * Composes one category item by handing the item and the caller's modifier to view.showItemImage,
 * which does all the drawing.
 */
package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryItemContent(private val view: AMSCategoryComposeView, private val item: PageItem, private val modifier: Modifier)
{
    @Composable
    operator fun invoke()
    {
        view.showItemImage(item, modifier)
    }
}
