/*
 * Writes each received string into the wrapped MutableState, replacing its value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateValueSetter4(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
