package app.ui.grid

import androidx.compose.runtime.Composer

import yf.p_2

import zf.m_2

/**
 * Recomposes [LoadingPlaceholders.LoadingRow] with the forced-recompose bit set.
 */
class LoadingRowRestart(
    @JvmField val placeholders: LoadingPlaceholders,
    @JvmField val changed: Int
) : m_2(2), p_2 {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        // Setting bit 0x1 forces the row to recompose instead of skipping on unchanged flags.
        LoadingPlaceholders.LoadingRow(placeholders, composer, (changed or 0x1))
        return Unit
    }
}
