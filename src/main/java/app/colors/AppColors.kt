package app.colors

import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/** Colours of the orders screen's loading placeholders, for the current theme. */
object AppColors {
    /**
     * Getters, not stored values, so each read follows the current theme.
     */
    val shimmerGray: Color get() = ThemeColors.divider
    val cardBackground: Color get() = ThemeColors.primaryBackgroundColor
    val screenBackground: Color get() = ThemeColors.themed(ThemeColors.gray30, ThemeColors.gray250)
}
