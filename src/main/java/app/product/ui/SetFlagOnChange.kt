/*
 * Callback that copies the Boolean it receives into both a Compose state and the widget settings'
 * isActive flag.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class SetFlagOnChange(
    private val state: MutableState<Boolean>,
    private val settings: WidgetSettings
) : (Any) -> Unit {
    override fun invoke(newValue: Any) {
        // The unchecked cast throws ClassCastException for any argument that is not a Boolean.
        val v = newValue as Boolean
        state.value = v
        settings.isActive = v
    }
}
