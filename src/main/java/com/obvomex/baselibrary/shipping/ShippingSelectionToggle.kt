/*
 * A zero-argument click callback that flips expandedState, keeps one ShippingRate flagged in
 * view.items, and resubmits the list through setItems.
 */
package com.obvomex.baselibrary.shipping

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState
import app.shipping.ShippingRate

// Toggles the expanded state and moves the selection to the item at the given index.
@Suppress("ktlint")
class ShippingSelectionToggle(
    val index: Int,
    val expandedState: MutableState<Boolean>,
    val item: ShippingRate,
    val view: AMSShippingListComposeView,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
        // Tapping the already selected index changes no flags; only expansion toggles.
        if (view.selectedIndex == null) {
            view.selectedIndex = index
            item.isSelected = true
        } else if (view.selectedIndex != index) {
            // The old rate is unflagged before switching so two rates are never both marked.
            val previousShippingRate = view.items[view.selectedIndex!!]
            previousShippingRate.isSelected = false
            view.selectedIndex = index
            item.isSelected = true
        }
        view.selectedItem = item
        // Throws NullPointerException if view.summary is null.
        view.setItems(view.items, view.summary!!)
    }
}
