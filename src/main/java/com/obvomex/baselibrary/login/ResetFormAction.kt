/*
 * Resets the form. It turns email off, rebinds the view content, leaves password mode, and clears
 * both the view's password and the text state.
 */
package com.obvomex.baselibrary.login

import androidx.compose.runtime.MutableState

class ResetFormAction(
    val text: MutableState<String>,
    val view: AMSLoginComposeView
) : () -> Unit {
    override fun invoke() {
        view.emailEnabled = false
        view.bindContent()
        view.passwordMode = false
        view.password = ""
        text.value = ""
    }
}
