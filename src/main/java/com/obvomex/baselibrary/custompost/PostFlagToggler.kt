/*
 * On true, inverts the state and the item's checked flag, each from its own value; on false,
 * nothing changes.
 */
package com.obvomex.baselibrary.custompost

import androidx.compose.runtime.MutableState
import app.product.ui.WidgetSettings

class PostFlagToggler(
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
