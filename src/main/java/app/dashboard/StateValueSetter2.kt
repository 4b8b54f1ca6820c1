/*
 * Stores each passed string in the MutableState, replacing its previous value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateValueSetter2(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
