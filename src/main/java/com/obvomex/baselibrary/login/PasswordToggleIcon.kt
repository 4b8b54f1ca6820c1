package com.obvomex.baselibrary.login

import d2.d_2
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer

/**
 * Draws the given drawable tinted with the view's secondary color.
 */
class PasswordToggleIcon(
    val iconRes: Int,
    val contentDescription: String,
    val view: AMSLoginComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing has changed since the last composition
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Icon(d_2.a(iconRes, composer), contentDescription, null, view.secondaryColor, composer, 8, 4)
        }
    }
}
