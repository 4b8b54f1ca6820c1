/*
 * Fills a LazyColumn with one row per paged item, then reacts to the paging load states. Rows are
 * drawn by PageListItems. When refresh and append are both busy and neither has failed, a refresh
 * in the Loading state calls onRetry and clears the list view. With no items, the spinner then
 * becomes the view's content. A failed state calls onLoadMore instead.
 */
package app.pages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.Ref
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import logging.AppLogger

class PageListBuilder(
    private val pages: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val listModifier: Ref.ObjectRef<Modifier>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val itemContent = PageListItems(pages, listView, headerModifier, listModifier)
        // Each row is built lazily as it scrolls into view, and one item renderer is shared by
        // every row.
        scope.items(pages.itemCount) { index ->
            itemContent.Content(this, index)
        }
        // Nothing to do while the refresh or the append state is idle
        if (pages.loadState.refresh !is LoadState.NotLoading && pages.loadState.append !is LoadState.NotLoading) {
            // Reached only when both states are Loading or Error; an Error in either one takes the
            // else branch.
            if (pages.loadState.refresh !is LoadState.Error && pages.loadState.append !is LoadState.Error) {
                if (pages.loadState.refresh is LoadState.Loading) {
                    AppLogger.log("Base Library", "Inside Load State loading")
                    listView.pageListener?.onRetry()
                    // With items present the content is only cleared; with none, the loading
                    // spinner replaces it.
                    if (pages.itemCount > 0) {
                        listView.clearContent()
                    } else {
                        listView.clearContent()
                        // pageItemsView must be set by this point, or the !! throws.
                        val view = listView.pageItemsView!!
                        val spinner = PageListSpinner(listView)
                        view.setContent {
                            spinner.Content()
                        }
                    }
                }
            } else {
                // A failure in either state ends here, with onLoadMore and a log line.
                listView.pageListener?.onLoadMore()
                AppLogger.log("Base Library", "Inside Load State Error")
            }
        }
    }
}
