package app.dashboard

import androidx.compose.runtime.MutableState

/** Picking a dropdown entry stores it as the field's value and closes the dropdown. */
internal class DropdownItemSelectAction(
    private val state: MutableState<String?>,
    private val value: String,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * Both states change in the same call, so the next draw shows the pick with the menu closed.
     */
    override fun invoke() {
        state.value = value
        expanded.value = false
    }
}
