package app.product.ui

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import o4.p_2

/**
 * Forwards load state changes to the view.
 */
class PostListLoadStateHandler(
    private val view: AMSPostListComposeView
) : Function1<p_2, Unit> {
    override fun invoke(loadState: p_2) {
        // Every load state change is passed straight to the view.
        view.handleLoadState(loadState)
    }
}
