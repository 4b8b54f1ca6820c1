/*
 * Wraps another content lambda in a top-start Box, with an empty Text in the compose view's points
 * color drawn beneath that content.
 */
package com.obvomex.baselibrary.redeemRewards

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle

internal class RedeemRewardsLayoutLambda(
    private val textStyle: TextStyle,
    private val composeView: AMSRedeemRewardsComposeView,
    private val content: (Composer, Int) -> Unit, private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        Box(contentAlignment = Alignment.TopStart) {
            Text(
                text = "",
                style = textStyle.copy(color = composeView.pointsColor)
            )

            // Passes on only the bits of changed under mask 0x0e, not this call's own flags.
            content(composer, changed and 0x0e)
        }

    }
}
