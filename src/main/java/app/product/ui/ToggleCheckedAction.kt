/*
 * Flips both the shared checked state and the product's own checked flag, but only when called
 * with true.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class ToggleCheckedAction(
    private val checkedState: MutableState<Boolean>,
    private val product: ProductItem
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Calling with false changes nothing; two calls with true restore both original values.
        if (isChecked) {
            checkedState.value = !checkedState.value
            product.checked = !product.checked
        }
    }
}
