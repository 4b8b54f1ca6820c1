/*
 * Writes each string it receives into the given Compose state, so composables that read it
 * recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class SetStringStateAction(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
