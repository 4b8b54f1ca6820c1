/*
 * Stores each received string in a Compose MutableState, which recomposes its readers.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateStringSetter2(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
