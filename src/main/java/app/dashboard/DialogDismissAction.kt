/*
 * Dismisses the dialog first, then notifies its dismiss callback if one is set.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as CallbackDialog

internal class DialogDismissAction(private val dialog: CallbackDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }
}
