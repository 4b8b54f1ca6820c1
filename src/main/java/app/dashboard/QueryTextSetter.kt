/*
 * Writes each new text into the Compose query state, so composables reading it recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class QueryTextSetter(
    private val queryState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        queryState.setValue(text)
    }
}
