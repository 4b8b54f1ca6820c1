/*
 * Runs when a filter entry is tapped. It clears the search query, moves the single selection to
 * the tapped index and then rebuilds the view.
 */
package com.obvomex.baselibrary.posts

import logging.AppLogger

internal class SelectFilterAction(
    private val composeView: AMSFilterComposeView,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        composeView.searchQuery = ""
        // The previous entry is cleared before the new one is set, so tapping the entry that is
        // already selected still leaves it selected.
        composeView.filterItems[composeView.selectedIndex].selected = false
        composeView.filterItems[index].selected = true
        composeView.selectedIndex = index
        AppLogger.info("Base Library", "Update the view")
        // The content must be rebuilt after the state changes so that the new selection is drawn.
        composeView.setupContent()
    }
}
