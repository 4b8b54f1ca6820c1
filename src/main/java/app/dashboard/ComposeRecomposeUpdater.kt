/*
 * Composer callback that reruns logoutContent for the held bottom sheet, ignoring its Int argument
 * and setting the lowest flag bit, e.g. 6 becomes 7.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import androidx.compose.runtime.Composer

class ComposeRecomposeUpdater(private val host: SettingsBottomSheet, private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        SettingsBottomSheet.logoutContent(host, composer, changedFlags or 1)
    }
}
