package app.dashboard

import androidx.compose.runtime.MutableState

/**
 * Callback that copies the given string into the Compose state as its new value.
 */
internal class StateTextSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(data : String) {
        state.value = data
    }
}
