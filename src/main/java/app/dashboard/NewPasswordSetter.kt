/*
 * Writes each entered new-password value into the Compose state it wraps.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class NewPasswordSetter(private val state: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
