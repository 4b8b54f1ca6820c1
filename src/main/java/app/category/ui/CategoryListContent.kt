/*
 * Adds one lazy-list item per category, without keys, and has a single shared CategoryItemsContent
 * draw each index; an empty list adds no items.
 */
package app.category.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.pages.PageItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryListContent(private val categories: List<PageItem>, private val isExpanded: Boolean, private val view: AMSCategoryComposeView, private val showHeader: Boolean) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val itemsContent = CategoryItemsContent(categories, isExpanded, view, showHeader)
        lazyListScope.items(categories.size, null) { index -> itemsContent(this, index) }
    }
}
