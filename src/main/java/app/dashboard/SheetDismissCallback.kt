/*
 * Relays a dismissal to the sheet's dismissCallback. When no callback is set, nothing happens.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet

internal class SheetDismissCallback(
    private val sheetFragment: SettingsBottomSheet
) : Function0<Unit> {
    override fun invoke() {
        sheetFragment.dismissCallback?.onDismiss()
    }
}
