/*
 * Writes each received string into the Compose MutableState, so composables reading it recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class StateStringSetter(private val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }
}
