/*
 * Replaces the Compose state's string with each value passed in.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class StringStateUpdater(
    val state: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
