/*
 * Writes each entered confirm-password value into the Compose state it wraps.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ConfirmPasswordSetter(private val state: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
