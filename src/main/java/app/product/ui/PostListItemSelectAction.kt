package app.product.ui

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Forwards the given item to the listener's onItemClick.
 */
class PostListItemSelectAction(
    private val view: AMSPostListComposeView
) : Function1<WidgetSettings, Unit> {
    override fun invoke(item: WidgetSettings) {
        view.listener?.onItemClick(item)
    }
}
