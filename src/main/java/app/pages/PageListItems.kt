/*
 * Draws one paged row by handing the item at an index to the list view's renderer, together with
 * the modifiers held in the two Ref holders at that moment.
 */
package app.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.Ref
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListItems(
    private val pages: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val listModifier: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int
    ) {
        // An item that is not loaded yet is shown as an empty page
        val item = pages[index] ?: PageItem()
        // The pages[index] read above also tells the paging library which index is in view, which
        // can trigger the next page load.
        listView.renderPageItem(item, headerModifier.element,
            listModifier.element)
    }
}
