/*
 * Writes each re-entered password value into the Compose state it wraps.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ReenterPasswordSetter(private val state: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
