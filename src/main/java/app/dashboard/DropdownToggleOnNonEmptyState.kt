/*
 * Reads the list from its state at click time and flips expanded only when that list is non-null
 * and non-empty; a null or empty list changes nothing.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class DropdownToggleOnNonEmptyState(
    private val states: MutableState<ArrayList<String>?>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val currentStates = states.value
        if (currentStates != null && currentStates.isNotEmpty()) {
            expanded.value = !expanded.value
        }
    }
}
