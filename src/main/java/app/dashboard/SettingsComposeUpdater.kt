/*
 * Composer callback that reruns EditProfileContent for the held fragment with the lowest flag bit
 * set.
 */
package app.dashboard

import androidx.compose.runtime.Composer

class SettingsComposeUpdater(private val host: EditProfileFragment2, private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        EditProfileFragment2.EditProfileContent(host, composer, changedFlags or 1)
    }
}
