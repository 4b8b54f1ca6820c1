package app.cache

import android.graphics.Paint

/** Shared [Paint] with anti-aliasing and bitmap filtering enabled. */
object PaintDefaults {
    /**
     * One instance is shared by every caller, so changing its settings affects all of them.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
