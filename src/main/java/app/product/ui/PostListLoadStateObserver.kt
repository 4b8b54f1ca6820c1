/*
 * Passes every paging CombinedLoadStates update, unchanged, to the view's handleLoadState, adding
 * no filtering or state of its own.
 */
package app.product.ui

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import androidx.paging.CombinedLoadStates

/**
 * Forwards load state changes to the view.
 */
class PostListLoadStateObserver(
    private val view: AMSPostListComposeView
) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadState: CombinedLoadStates) {
        view.handleLoadState(loadState)
    }
}
