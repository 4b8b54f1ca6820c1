/*
 * Enables swipe-to-refresh only while the list sits at its top, and rechecks this on every scroll
 * callback.
 */
package app.product.ui

import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Scroll listener that manages SwipeRefreshLayout enabled state.
 */
class SwipeRefreshScrollHandler(private val view: AMSPostListComposeView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // This is true exactly when the list cannot move further up; if swipeRefresh is null,
        // nothing changes.
        val isAtTop = !recyclerView.canScrollVertically(-1)
        view.swipeRefresh?.isEnabled = isAtTop
    }
}
