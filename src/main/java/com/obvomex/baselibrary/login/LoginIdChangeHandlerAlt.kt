/*
 * Writes each new text into the state and then mirrors that value into the view's email property.
 */
package com.obvomex.baselibrary.login

import androidx.compose.runtime.MutableState

class LoginIdChangeHandlerAlt(
    val state: MutableState<String>,
    val view: AMSLoginComposeView
) : (String) -> Unit {
    override fun invoke(next: String) {
        state.value = next
        view.email = state.value
    }
}
