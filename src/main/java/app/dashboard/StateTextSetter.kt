/*
 * Both setters store each new text unchanged into their state, replacing any earlier value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateTextSetter(
    private val state: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        state.value = newText
    }
}

/**
 * Works like StateTextSetter, but it targets a non-null MutableState<String>.
 */
internal class StateTextSetter2(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(data : String) {
        state.value = data
    }
}
