/*
 * Draws the password toggle's icon from a drawable resource with the given description, tinted
 * with the view's secondary color. The enclosing toggle creates it anew with the current icon and
 * description, so it holds no state of its own.
 */
package com.obvomex.baselibrary.login

import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer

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
            Icon(painterResource(iconRes, composer), contentDescription, null, view.secondaryColor, composer, 8, 4)
        }
    }
}
