/*
 * Draws the outlined border of a text field as a Compose decoration lambda, taking its focus state
 * from the shared interaction source and its color from the compose view's accent color.
 */
package com.obvomex.baselibrary.redeemRewards

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer

internal class RedeemToggleLambda(
    private val interactionSource: InteractionSource,
    private val composeView: AMSRedeemRewardsComposeView

) :
    (Composer, Int) -> Unit {
    // Outlined border of the text field, drawn in the accent color whether focused or not.
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(composer: Composer, flags: Int) {
        // enabled and isError are fixed, so only focus from the interaction source can change what
        // BorderBox draws.
        TextFieldDefaults.BorderBox(
            enabled = true,
            isError = false,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = composeView.accentColor,
                unfocusedBorderColor = composeView.accentColor
            )
        )
    }
}
