package app.sort

/** Hears the label picked in a [SortDialog] and the sheet's closing. */
interface SortListener {
    /**
     * name is the option's label, not its index. onDismiss follows on every close.
     */
    fun onSortSelected(name: String)
    fun onDismiss()
}
