package app.product.ui

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Switches the view mode between grid and list, then updates visibility.
 */
class PostListGridToggleAction(
    private val view: AMSPostListComposeView,
    private val gridState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Ignored while loading or offline, so the mode cannot flip under a pending or failed
        // load.
        if (!view.loading && !view.isNoInternet) {
            // The view and the Compose state are flipped separately and must stay in step; both
            // toggle from their current values.
            view.setGrid(!view.isGrid)
            gridState.value = !gridState.value
            view.updateListVisibility()
        }
    }
}
