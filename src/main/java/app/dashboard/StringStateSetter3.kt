/*
 * Callback that stores each received string into the given Compose state, so readers of it
 * recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StringStateSetter3(private val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        state.value = newValue
    }
}
