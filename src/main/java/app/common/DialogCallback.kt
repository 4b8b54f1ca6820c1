package app.common

/** What a bottom sheet reports back: its confirm button, and its closing without confirming. */
interface DialogCallback {
    /**
     * Neither method has a default; every implementer supplies both.
     */
    fun onConfirm()
    fun onDismiss()
}
