/*
 * Callback that flips both a Compose state and WidgetSettings.isActive when given true, and does
 * nothing when given false.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class ToggleFlagOnChange(
    private val state: MutableState<Boolean>,
    private val settings: WidgetSettings
) : (Any) -> Unit {
    override fun invoke(checked: Any) {
        // Each flag is negated from its own current value, not copied from the other. For example,
        // state false and isActive false both become true.
        if (checked as Boolean) {
            state.value = !state.value
            settings.isActive = !settings.isActive
        }
    }
}
