/*
 * Builds the paged variant of the pull-to-refresh list: a padded, full-width box in the view's
 * background colour holds a LazyColumn that PageListBuilder fills from the paged items. A pull
 * runs RefreshAction2, which shares the remembered refreshing flag and reloads the paged items.
 * The same flag drives the indicator. The header and list modifiers travel as Ref holders down to
 * each row.
 */
package app.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.Ref
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

@ExperimentalMaterialApi
class PageListWithRefresh(
    private val pages: LazyPagingItems<PageItem>,
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val listModifier: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content() {
        // One flag, written by RefreshAction2 and read by both the pull state and the indicator.
        val isRefreshing = remember { mutableStateOf(false) }
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing.value,
            onRefresh = RefreshAction2(
                listView,
                pages,
                isRefreshing
            ),
        )
        Box(
            Modifier
                .background(listView.backgroundColor)
                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                .fillMaxWidth()
                .pullRefresh(pullRefreshState)
        ) {
            LazyColumn(
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                content = PageListBuilder(pages, listView, headerModifier, listModifier)
            )
            // The gesture is attached regardless; with swipeRefresh off, RefreshAction2 returns at
            // once and no indicator is drawn.
            if (listView.swipeRefresh) {
                PullRefreshIndicator(
                    isRefreshing.value,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}
