package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import androidx.compose.runtime.Composer

class AddressScreenUpdater internal constructor(
    private val screen: SettingsBottomSheet,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored; the ones captured at construction are reused with the lowest
     * bit set.
     */
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // Recomposes the sheet's content with the first "changed" flag forced on
        SettingsBottomSheet.content(screen, composer, changed or 1)
    }
}
