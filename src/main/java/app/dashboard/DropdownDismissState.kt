package app.dashboard

import s0.MutableState

/**
 * Closes the menu; calling it again while closed changes nothing.
 */
class DropdownDismissState(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
