/*
 * Flips the expanded flag on each call, but only when the item list is non-null and holds at least
 * one entry.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class DropdownToggleOnNonEmptyList(
    private val items: ArrayList<String>?,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (items != null && items.isNotEmpty()) {
            expanded.value = !expanded.value
        }
    }
}
