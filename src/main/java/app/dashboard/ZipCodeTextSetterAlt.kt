/*
 * Stores each new text into a non-null String state, unchanged and without filtering.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ZipCodeTextSetterAlt(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        state.value = newText
    }
}
