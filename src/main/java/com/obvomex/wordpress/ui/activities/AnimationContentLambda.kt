/*
 * Composable body that calls AnimationActivity.showFailureContent to draw the activity's failure
 * content, or skips its group when the changed flags and the composer allow skipping.
 */
package com.obvomex.wordpress.ui.activities

import androidx.compose.runtime.Composer

internal class AnimationContentLambda(
    private val activity: AnimationActivity
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0b1011) xor 0b0010) != 0 || !composer.skipping) {
            AnimationActivity.showFailureContent(activity,composer,8)
        } else composer.skipToGroupEnd()
    }

}
