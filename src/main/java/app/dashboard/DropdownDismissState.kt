/*
 * Closes the dropdown by setting the shared expanded flag to false, whatever its current value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class DropdownDismissState(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
