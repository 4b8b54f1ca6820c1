package com.obvomex.baselibrary.mergeapp

import app.model.StoreItem

/** The multisite picker's host: list or empty state, reload, and the chosen store. */
interface MergeAppListener {
    fun showMergeApp()
    fun showEmptyState()
    fun loadSites()
    /**
     * The item may be null, so implementations must handle no store.
     */
    fun onStoreSelected(item: StoreItem?)
    fun onRetry()
    fun onDataUpdated()
}
