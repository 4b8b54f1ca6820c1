/*
 * Fills a lazy grid with one cell per page item; each cell builds a new CategoryGridItemContent
 * from the shared view, style holder and text style, then composes it at that index.
 */
package app.category.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.text.TextStyle
import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Ref

class CategoryGridBuilder(private val items: List<PageItem>, private val view: AMSCategoryComposeView, private val style: Ref.IntRef, private val textStyle: TextStyle)
{
    operator fun invoke(scope: LazyGridScope)
    {
        scope.items(items.size)
        { index ->
            CategoryGridItemContent(items, view, style, textStyle).invoke(this, index)
        }
    }
}
