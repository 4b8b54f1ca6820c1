/*
 * Draws placeholder text as a Compose content lambda, rereading the compose view and both state
 * holders on every recomposition.
 */
package com.obvomex.baselibrary.redeemRewards

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle

internal class RedeemMessageTextLambda(
    private val composeView: AMSRedeemRewardsComposeView,
    private val textStyle: TextStyle,
    private val hidePlaceholder: MutableState<Boolean>,
    private val placeholderState: MutableState<String>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Shows nothing once hidden or once initialPoints holds anything; otherwise it shows the
        // current placeholder text.
        Text(
            text = if (hidePlaceholder.value || composeView.initialPoints.isNotEmpty()) "" else placeholderState.value,
            style = textStyle
        )
    }
}
