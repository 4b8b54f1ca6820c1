/*
 * Text-change callback that copies each new string into the given state.
 */
package com.obvomex.baselibrary.login

import androidx.compose.runtime.MutableState

class ValueChangeHandlerV(
    val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(next: String) {
        state.value = next
    }
}
