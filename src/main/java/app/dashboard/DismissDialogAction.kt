package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet

// Dismisses the dialog and notifies its callback
class DismissDialogAction(
    private val dialog: SettingsBottomSheet
) : () -> Unit {
    /**
     * The callback runs after dismiss and is skipped when none is set.
     */
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }
}
