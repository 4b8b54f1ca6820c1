/*
 * Writes each given string into the held MutableState, so Compose readers of that state recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class StateStringSetter3(
    private val state: MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        val temp = TextStateScreen.defaultIndex
        state.value = p1
    }
}
