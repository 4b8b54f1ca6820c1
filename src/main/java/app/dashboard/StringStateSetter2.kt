/*
 * Stores each input string as the wrapped MutableState's new value, discarding the previous one.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StringStateSetter2(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(input: String) {
        state.value = input
    }
}
