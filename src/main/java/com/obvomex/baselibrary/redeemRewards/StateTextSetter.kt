/*
 * Writes each received string into the shared MutableState, so Compose readers of that state
 * recompose.
 */
package com.obvomex.baselibrary.redeemRewards

import androidx.compose.runtime.MutableState

internal class StateTextSetter(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(translate: String) {
        textState.value = translate
    }
}
