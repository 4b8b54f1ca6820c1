/*
 * On true, inverts the state and the item's checked flag separately, so they stay equal only if
 * they were equal before.
 */
package com.obvomex.baselibrary.custompost

import androidx.compose.runtime.MutableState
import app.product.ui.WidgetSettings

class PostFlagInverter(
    private val state: MutableState<Boolean>,
    private val item: WidgetSettings
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        if (v) {
            state.value = !state.value
            item.checked = !item.checked
        }
    }
}
