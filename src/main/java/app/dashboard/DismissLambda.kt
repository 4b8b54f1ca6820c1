/*
 * Closes the bottom sheet and then notifies its dismiss callback, if one is set.
 */
package app.dashboard

import app.dashboard.BottomSheetDialog as AppBottomSheet

internal class DismissLambda(val dialog: AppBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }
}
