package app.product.ui

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Forwards the given item to the listener's onItemClick.
 */
class PostListItemClickAction(
    private val view: AMSPostListComposeView
) : Function1<WidgetSettings, Unit> {
    override fun invoke(item: WidgetSettings) {
        // Does nothing when no listener is set.
        view.listener?.onItemClick(item)
    }
}
