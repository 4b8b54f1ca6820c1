/*
 * Copies each string it receives into the given Compose query state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class SearchTextSetter(
    private val queryState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        queryState.setValue(text)
    }
}
