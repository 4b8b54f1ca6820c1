/*
 * Shows each string it receives as a short Android toast built from the compose view's context.
 */
package com.obvomex.baselibrary.redeemRewards

import android.widget.Toast

internal class ShowToastLambda(
    private val composeView: AMSRedeemRewardsComposeView
) : (String) -> Unit {
    override fun invoke(translate: String) {
        Toast.makeText(
            composeView.context,
            translate,
            Toast.LENGTH_SHORT
        ).show()
    }
}
