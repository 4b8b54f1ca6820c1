/*
 * Click action that flips the shared boolean state between shown and hidden.
 */
package com.obvomex.baselibrary.login

import androidx.compose.runtime.MutableState

class PasswordVisibilityToggle(
    val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visible.value = !visible.value
    }
}
