/*
 * Callback that writes each new string into the text state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class TextInputCallback(private val textState: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(newState: String) {
        textState.value = newState
    }
}
