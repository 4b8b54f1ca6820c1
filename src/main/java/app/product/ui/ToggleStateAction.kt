/*
 * Inverts the shared boolean state on each call, so two calls restore the starting value.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val checkedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        checkedState.value = !checkedState.value
    }
}
