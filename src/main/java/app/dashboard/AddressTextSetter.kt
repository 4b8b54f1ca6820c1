/*
 * Stores each new text into the shared String state, unchanged and without any filtering.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class AddressTextSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        state.value = newText
    }
}
