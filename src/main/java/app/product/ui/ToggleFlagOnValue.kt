/*
 * Callback that, on a true argument, inverts a Compose state and the settings' isActive flag; a
 * false argument leaves both untouched.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class ToggleFlagOnValue(
    private val state: MutableState<Boolean>,
    private val settings: WidgetSettings
) : (Any) -> Unit {
    override fun invoke(checked: Any) {
        // A non-Boolean argument fails the cast with ClassCastException before either flag
        // changes.
        if (checked as Boolean) {
            state.value = !state.value
            settings.isActive = !settings.isActive
        }
    }
}
