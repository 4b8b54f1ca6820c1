/*
 * Calls n(false) on the dialog, then reports a sign-up click to the view's listener when one is
 * set.
 */
package com.obvomex.baselibrary.login

import i1.h_2

class DismissDialogAction(
    val dialog: h_2,
    val view: AMSLoginComposeView
) : () -> Unit {
    override fun invoke() {
        dialog.n(false)
        view.listener?.onSignUpClick()
    }
}
