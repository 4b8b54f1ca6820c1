package app.dashboard

import androidx.compose.runtime.MutableState

/**
 * Stores each state edit unchanged into the nullable state.
 */
class StateTextSetter(
    private val state: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        state.value = newText
    }
}
