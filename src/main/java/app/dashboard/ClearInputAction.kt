/*
 * Action that writes a fixed value into a text state and collapses the expanded state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ClearInputAction(
    val textState: MutableState<String>,
    val newValue: String,
    val expandedState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        textState.value = newValue
        expandedState.value = false
    }
}
