/*
 * Renders ProfileFragment2's profile content, unless the mask check matches while the composer is
 * skipping, in which case it skips to the group end.
 */
package app.dashboard

import androidx.compose.runtime.Composer

class ComposableContentInvoker2(private val owner: ProfileFragment2) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, nextFlag: Int) {
        if ((nextFlag and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProfileFragment2.ProfileContent(owner, composer, 8)
        }
    }
}
