/*
 * Dismisses the bottom sheet first, then calls its dismissCallback if one is set.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet

internal class DismissAndInvokeLambda(private val dialog: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }
}
