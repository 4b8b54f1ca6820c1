/*
 * Sets both the Compose state and the item's checked flag to the value passed in, so the two
 * match.
 */
package com.obvomex.baselibrary.custompost

import androidx.compose.runtime.MutableState
import app.product.ui.WidgetSettings

class PostFlagUpdater(
    private val state: MutableState<Boolean>,
    private val item: WidgetSettings
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        state.value = v
        item.checked = v
    }
}
