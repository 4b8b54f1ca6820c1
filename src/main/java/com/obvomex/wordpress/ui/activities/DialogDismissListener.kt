/*
 * Connects DialogCallback to a settings bottom sheet. Dismissal just closes the sheet, while
 * confirmation closes it and reports true. Both act only while the sheet is added.
 */
package com.obvomex.wordpress.ui.activities

import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import app.common.DialogCallback

class DialogDismissListener(private val dialog: SettingsBottomSheet,private val callback: (Boolean) -> Unit)
    :
    DialogCallback {
    override fun onDismiss() {
        if(dialog.isAdded)
            dialog.dismiss()
    }

    override fun onConfirm() {
        if (dialog.isAdded) {
            dialog.dismiss()
            callback.invoke(true)
        }
    }
}
