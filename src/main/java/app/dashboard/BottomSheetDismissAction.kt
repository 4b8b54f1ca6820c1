/*
 * Closes the given sheet, then calls its dismiss callback if one is set.
 */
package app.dashboard

class BottomSheetDismissAction(private val sheet: BottomSheetDialog) : () -> Unit {
  override fun invoke() { sheet.dismiss(); sheet.dismissCallback?.onDismiss() }
}
