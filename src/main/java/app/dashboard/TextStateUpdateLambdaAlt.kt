/*
 * Behaves the same way: each call replaces the Compose state's string value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class TextStateUpdateLambdaAlt(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
