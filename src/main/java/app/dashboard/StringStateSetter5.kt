package app.dashboard

import androidx.compose.runtime.MutableState

/**
 * Writes each received string into the Compose MutableState it wraps.
 */
internal class StringStateSetter5(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(p0: String) {
        state.value = p0
    }
}
