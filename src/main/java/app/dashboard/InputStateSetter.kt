/*
 * Stores each received string in a Compose MutableState, so its readers recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class InputStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}
