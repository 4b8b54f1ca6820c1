/*
 * A callback that writes each string it receives into a Compose state, so that any composable
 * reading it is redrawn.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class TextStateUpdater(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(s: String) {
        state.value = s
    }
}
