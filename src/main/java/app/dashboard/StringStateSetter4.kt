/*
 * Callback that replaces the held Compose string state with each value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StringStateSetter4(private val stringState: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        stringState.value = p1
    }
}
