/*
 * Stores each text it is given into the state; PageDetailHeader uses it to show the translated
 * title.
 */
package app.pages

import androidx.compose.runtime.MutableState

class TextChangeHandler(
    private val queryState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(
        text: String
    ) {
        queryState.value = text
    }
}
