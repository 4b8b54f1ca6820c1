/*
 * Writes each received string into the wrapped Compose state, replacing its value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateValueSetter3(private val valueState: MutableState<String>) : (String) -> Unit {
    override fun invoke(newValue: String) {
        valueState.value = newValue
    }
}
