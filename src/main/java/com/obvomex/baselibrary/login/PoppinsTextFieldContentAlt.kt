/*
 * Composable body that renders the current value of the given string state in normal weight, using
 * the view's poppinsFamily font.
 */
package com.obvomex.baselibrary.login

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class PoppinsTextFieldContentAlt(
    val state: MutableState<String>,
    val view: AMSLoginComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing has changed since the last composition
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Because state.value is read during composition, any write to that state schedules
            // this body to recompose and show the updated text.
            Text(
                state.value, null, 0L, 0L, null, FontWeight.Normal, view.poppinsFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                196608, 0, 130974
            )
        }
    }
}
