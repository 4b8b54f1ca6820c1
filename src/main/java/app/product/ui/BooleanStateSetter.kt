package app.product.ui

import androidx.compose.runtime.MutableState

/**
 * Sets the Compose state and the item's checked flag to the same value.
 */
class BooleanStateSetter(
    val state: MutableState<Boolean>,
    val item: ProductItem
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        state.value = value; item.checked = value
    }
}
