/*
 * Composable body that draws the edit icon inside the given box scope, unless the view has the
 * icon flagged as hidden. The supplied filter is passed to the image as its color filter.
 */
package com.obvomex.baselibrary.login

import androidx.compose.ui.Modifier
import c0.q_2
import com.obvomex.wordpress.R
import app.glue.x_2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource

class EditIconContent(
    val view: AMSLoginComposeView,
    val boxScope: q_2,
    val colorFilter: x_2
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing has changed since the last composition
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (!view.isEditIconHidden) {
            val painter = painterResource(R.drawable.ic_edit, composer)
            val sized = Modifier.size(35f.dp)
            val horizontal = 0f
            val vertical = 10f
            // The padding comes after the size, so it shrinks the content inside the 35 dp square:
            // 35 minus 10 at the top and 10 at the bottom leaves a 35 by 15 dp area for the image.
            val padded = sized.padding(horizontal.dp, vertical.dp, horizontal.dp, vertical.dp)
            val alignment = e1.a_2.a_3.m
            // The padded modifier goes through the box scope together with the alignment before it
            // reaches the image. The content description is empty.
            Image(painter, "", boxScope.a(padded, alignment), null, null, 0.0f, colorFilter, composer, 56, 56)
        }
    }
}
