/*
 * Replaces the wrapped MutableState's value with each new string it receives.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ValueUpdater(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(newValue: String) {
        state.value = newValue
    }
}
