/*
 * Stores each new text into a nullable String state, replacing any earlier value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class CountryTextSetter(
    private val state: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        state.value = newText
    }
}
