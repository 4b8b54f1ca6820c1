/*
 * When invoked, reports a click on its stored content item to the detail view's page listener, if
 * one is set.
 */
package com.obvomex.baselibrary.custompages

import app.pages.ContentItem

class PageDetailRefresher(
    private val detailView: AMSPageDetailView,
    private val request: ContentItem
) : () -> Unit {
    override fun invoke() {
        detailView.pageListener?.onItemClick(request)
    }
}
