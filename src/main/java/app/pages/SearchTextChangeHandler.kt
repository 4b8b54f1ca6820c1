/*
 * Callback that writes each text it receives into the state, so readers of that state recompose.
 */
package app.pages

import androidx.compose.runtime.MutableState

class SearchTextChangeHandler(
    private val queryState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(
        text: String
    ) {
        queryState.value = text
    }
}
