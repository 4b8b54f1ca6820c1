/*
 * Holds the receiver and the changed flags that a LoadingRow call needs, so a later invocation
 * with a composer can repeat that call.
 */
package app.ui.grid

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

/**
 * Recomposes [LoadingPlaceholders.LoadingRow] with the forced-recompose bit set.
 */
class LoadingRowRestart(
    @JvmField val placeholders: LoadingPlaceholders,
    @JvmField val changed: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        // The second argument is ignored. For example, changed 0x6 is passed as 0x7, while an odd
        // value stays the same.
        LoadingPlaceholders.LoadingRow(placeholders, composer, (changed or 0x1))
        return Unit
    }
}
