package com.obvomex.baselibrary.mergeapp

/** A view that shows the multisite store list and reports to a [MergeAppListener]. */
interface MergeAppView {
    /**
     * The given listener receives this view's store-list events.
     */
    fun setMergeAppListener(amsMergeListener: MergeAppListener)
}
