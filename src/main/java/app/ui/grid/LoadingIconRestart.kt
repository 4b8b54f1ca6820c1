/*
 * Holds the receiver, size, shape and changed flags of a LoadingIcon call, so a later invocation
 * with a composer can repeat it with the same arguments.
 */
package app.ui.grid

import app.glue.x0_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

/**
 * Recomposes [LoadingPlaceholders.LoadingIcon] with the forced-recompose bit set.
 */
class LoadingIconRestart(
    @JvmField val placeholders: LoadingPlaceholders,
    @JvmField val size: Float,
    @JvmField val shape: x0_2,
    @JvmField val changed: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        // Only changed is altered, and size and shape go back exactly as they were captured; for
        // example, changed 0x4 becomes 0x5.
        val flags = (changed or 0x1)
        LoadingPlaceholders.LoadingIcon(placeholders, size, shape, composer, flags)
        return Unit
    }
}
