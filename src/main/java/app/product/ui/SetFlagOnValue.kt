/*
 * Callback that sets a Compose state and WidgetSettings.isActive to the same Boolean, keeping the
 * UI and the stored settings in step.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class SetFlagOnValue(
    private val state: MutableState<Boolean>,
    private val settings: WidgetSettings
) : (Any) -> Unit {
    override fun invoke(newValue: Any) {
        val v = newValue as Boolean
        // Writing a new value to the state makes composables that read it recompose.
        state.value = v
        settings.isActive = v
    }
}
