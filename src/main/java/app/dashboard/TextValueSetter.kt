/*
 * Callback that writes each string it receives into the wrapped Compose state, so any composable
 * reading that state recomposes.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class TextValueSetter(private val valueState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        valueState.value = it
    }
}
