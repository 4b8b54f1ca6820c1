/*
 * Callback that writes each string it receives into a Compose MutableState.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateUpdater(
    private val state: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        state.value = it
    }
}
