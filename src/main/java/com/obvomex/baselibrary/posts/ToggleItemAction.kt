/*
 * Runs when an item row is tapped. It sets the item's selected flag to the opposite of the value
 * captured when the row was drawn, then rebuilds the view so that the new state is shown.
 */
package com.obvomex.baselibrary.posts

internal class ToggleItemAction(
    private val itemsState: kotlin.jvm.internal.Ref.ObjectRef<java.util.ArrayList<app.model.PageInfo>>,
    private val index: Int,
    private val selected: Boolean,
    private val composeView: AMSFilterComposeView
) : () -> Unit {
    override fun invoke() {
        // Negating the captured value means a second click before a redraw sets the same value
        // again instead of toggling back.
        itemsState.element[index].selected = !selected
        composeView.setupContent()
    }
}
