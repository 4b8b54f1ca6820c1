/*
 * Builds a pull-to-refresh list for the list view: a padded, full-width box in the view's
 * background colour holds a LazyColumn whose items come from PageListContentBuilder. The
 * refreshing flag lives in remembered state shared by the pull-refresh state and RefreshAction, so
 * changes to it recompose the indicator. The header and list modifiers are passed as Ref holders,
 * so the builders read whatever element the holders contain when they run.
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
import kotlin.jvm.internal.Ref
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

@ExperimentalMaterialApi
class PageListContent(
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val listModifier: Ref.ObjectRef<Modifier>
) {
    @Composable
    fun Content() {
        // Survives recomposition; without remember, every recomposition would reset refreshing to
        // false.
        val isRefreshing = remember { mutableStateOf(false) }
        val pullRefreshState = rememberPullRefreshState(
            refreshing = isRefreshing.value,
            onRefresh = RefreshAction(listView, isRefreshing)
        )
        Box(
            Modifier
                .background(listView.backgroundColor)
                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                .fillMaxWidth()
                .pullRefresh(pullRefreshState)
        ) {
            // The bottom content padding leaves 100dp of empty space after the last item.
            LazyColumn(
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 100.dp),
                content = PageListContentBuilder(listView, headerModifier, listModifier)
            )
            // The pull gesture stays attached either way; swipeRefresh only controls whether the
            // indicator is drawn.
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
