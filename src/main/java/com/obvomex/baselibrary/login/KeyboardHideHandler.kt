package com.obvomex.baselibrary.login

import androidx.compose.ui.platform.k3_2
import j0.u0_2

/**
 * With no keyboard controller, the action does nothing.
 */
class KeyboardHideHandler(
    val keyboard: k3_2?
) : (u0_2) -> Unit {
    override fun invoke(keyboardScope: u0_2) {
        keyboard?.b()
    }
}
