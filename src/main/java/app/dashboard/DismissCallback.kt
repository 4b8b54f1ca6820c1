/*
 * Forwards a dismiss to the owning sheet's listener, if one is set.
 */
package app.dashboard

class DismissCallback(private val owner: BottomSheetDialog) : () -> Unit {
    override fun invoke() {
        val listener = owner.dismissCallback
        listener?.onDismiss()
    }
}
