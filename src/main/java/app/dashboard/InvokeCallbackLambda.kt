/*
 * Calls the bottom sheet's dismissCallback, if set, without dismissing the sheet.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as SettingsBottomSheet

internal class InvokeCallbackLambda(private val dialog: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismissCallback?.onDismiss()
    }
}
