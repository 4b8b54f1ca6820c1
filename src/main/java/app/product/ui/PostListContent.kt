package app.product.ui

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Recomposes the view's top bar with the force flag set in the change mask.
 */
class PostListContent(
    private val view: AMSPostListComposeView,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // OR-ing 1 sets the lowest bit of the change mask; the incoming changedFlags are ignored
        // in favour of the captured value.
        view.composeTopBar(composer, changed or 1)
    }
}
