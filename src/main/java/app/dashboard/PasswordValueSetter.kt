/*
 * String callback that writes each value into the held Compose password state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class PasswordValueSetter(private val passwordState: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        passwordState.value = p1
    }
}
