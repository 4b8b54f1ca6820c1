/*
 * Writes each new string into the held Compose state.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class StringStateSetter(
    val state: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
