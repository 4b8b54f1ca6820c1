/*
 * Keyboard-action callback that hides the software keyboard if a controller exists. It ignores the
 * action scope, and with a null controller it does nothing.
 */
package com.obvomex.baselibrary.login

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.KeyboardActionScope as u0_2

class KeyboardHideHandler(
    val keyboard: SoftwareKeyboardController?
) : (u0_2) -> Unit {
    override fun invoke(keyboardScope: u0_2) {
        keyboard?.hide()
    }
}
