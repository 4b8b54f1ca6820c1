/*
 * Composable body for the password visibility button. It picks the icon and the spoken label from
 * the shared visibility state. It remembers a click action that flips that state, and hands both
 * to an IconButton whose content is a PasswordToggleIcon. Because flipping the state recomposes
 * this body, the icon and label swap on each tap.
 */
package com.obvomex.baselibrary.login

import com.obvomex.wordpress.R
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda

class PasswordToggleContent(
    val visible: MutableState<Boolean>,
    val view: AMSLoginComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing has changed since the last composition
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A visible password shows ic_password_show, and a hidden one shows ic_password_hide.
            val iconRes = if (visible.value) {
                R.drawable.ic_password_show
            } else {
                R.drawable.ic_password_hide
            }
            // The description names the action a tap will take, so it is the opposite of the
            // current state.
            val contentDescription = if (visible.value) {
                "Hide password"
            } else {
                "Show password"
            }

            // Keep one toggle action for as long as the visibility state stays the same
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(visible)
            var onClick = composer.rememberedValue()
            // A new toggle is built on first composition, when the slot is still Empty, or when a
            // different state object is passed. Otherwise the remembered toggle is reused.
            if (stateChanged || onClick === Composer.Empty) {
                onClick = PasswordVisibilityToggle(visible)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()

            // The icon content is wrapped as a restartable composable lambda, so it recomposes
            // with the current icon and description.
            IconButton(
                onClick as () -> Unit, null, false, null,
                composableLambda(composer, 1904557872, true, PasswordToggleIcon(iconRes, contentDescription, view)),
                composer, 24576, 14
            )
        }
    }
}
