/*
 * Click callback that stores the tapped item as the view's selection, then reports it to any
 * listener.
 */
package com.obvomex.baselibrary.mergeapp

import app.model.StoreItem

class SelectedItemUpdater(private val view: AMSMergeComposeView, private val item: StoreItem) : () -> Unit {
    override fun invoke() {
        view.selectedItem = item
        view.mergeAppListener?.onStoreSelected(view.selectedItem!!)
    }
}
