/*
 * Re-runs deleteContent on the settings bottom sheet. It passes the saved changed mask with its
 * lowest bit set rather than the changed argument it receives.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import androidx.compose.runtime.Composer

internal class SheetContentRecomposer(
    private val sheetFragment: SettingsBottomSheet,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts the composable with the saved flags
        sheetFragment.deleteContent(composer, changedFlags or 1)
    }
}
