/*
 * Resets three states in order: it stores the captured value, sets the Boolean flag to false and
 * empties the text state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ResetStateAction(private val state: MutableState<String>, private val value: String, private val flag: MutableState<Boolean>, private val text: MutableState<String>) : () -> Unit {
    override fun invoke() {
        state.value = value
        flag.value = false
        text.value = ""
    }
}
