package app.dashboard

import s0.MutableState

/**
 * Closes the menu unconditionally; closing an already closed menu is harmless.
 */
class DropdownDismissAlt(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
