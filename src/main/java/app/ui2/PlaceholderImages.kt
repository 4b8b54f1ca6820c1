package app.ui2

import app.theme.ThemeColors

/** Drawables the product lists show in place of missing content, for the current theme. */
object PlaceholderImages {
    /**
     * A drawable resource id, read from the theme on each call and not cached here.
     */
    fun emptyStateImage(): Int = ThemeColors.noPostRes

    fun productPlaceholder(): Int = ThemeColors.placeholderRes
}
