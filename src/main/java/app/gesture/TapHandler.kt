package app.gesture

/**
 * A view's tap tracker for DropdownOrTapTouchListener: when the last tap was and whether the
 * current one follows it within 300 ms; each tap runs [handleTap].
 */
abstract class TapHandler {
    @JvmField
    var lastTapTime: Long = 0

    @JvmField
    var repeatedTap: Boolean = false

    abstract fun handleTap()
}
