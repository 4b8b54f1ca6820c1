package app.player

/** A player that a closing sheet stops (BottomSheetDialog.onDismiss). */
fun interface SheetPlayer {
    /**
     * A fun interface, so a lambda can stand in for it.
     */
    fun stopBeforeTime()
}
