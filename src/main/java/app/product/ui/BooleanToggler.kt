/*
 * Flips both the Compose state and the item's checked flag when called with true; false does
 * nothing.
 */
package app.product.ui

import androidx.compose.runtime.MutableState

class BooleanToggler(
    val state: MutableState<Boolean>,
    val item: ProductItem
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            state.value = !state.value
            item.checked = !item.checked
        }
    }
}
