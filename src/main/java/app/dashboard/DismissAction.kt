/*
 * Closes a settings bottom sheet, then notifies its dismiss callback if one is set.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet

class DismissAction(private val dialog: SettingsBottomSheet) : Function0<Unit> {

    override fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }

}
