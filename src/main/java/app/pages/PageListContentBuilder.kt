package app.pages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

/** The rows of the paged page list: each loaded page drawn by the list view. */
class PageListContentBuilder(
    private val listView: AMSPageListComposeView,
    private val boxModifier: Ref.ObjectRef<Modifier>,
    private val rowModifier: Ref.ObjectRef<Modifier>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Without a page list there are no rows.
        val pages = listView.pageList ?: return
        // Reading pages[index] tells paging which items are near and can trigger loads; null
        // entries are placeholders and draw nothing.
        scope.items(pages.itemCount) { index ->
            pages[index]?.let { listView.renderPageItem(it, boxModifier.element, rowModifier.element) }
        }
    }
}
