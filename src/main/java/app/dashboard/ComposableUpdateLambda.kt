/*
 * Re-runs SettingsBottomSheet.languageContent for the stored screen, ignoring the flags it
 * receives and passing changedFlags with its lowest bit set (4 becomes 5, 5 stays 5).
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import androidx.compose.runtime.Composer

class ComposableUpdateLambda(
    private val screen: SettingsBottomSheet,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SettingsBottomSheet.languageContent(screen, composer, changedFlags or 1)
    }
}
