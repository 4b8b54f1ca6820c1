/*
 * Replaces the held MutableState's text with each received string, recomposing whatever reads it.
 */
package com.obvomex.baselibrary.redeemRewards

import androidx.compose.runtime.MutableState

internal class StateTextUpdater(
    private val textState: MutableState<String>
) :
    (String) -> Unit {
    override fun invoke(translate: String) {
        textState.value = translate
    }
}
