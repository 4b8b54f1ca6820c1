package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.model.ColorModel

/** Brushes from the theme's colour models. */
object BrushFactory {
    /** One colour paints solid, several a horizontal gradient; no colour paints nothing. */
    fun fromColorModel(model: ColorModel): Brush {
        val colors = model.colors.orEmpty().map { with(ThemeColors) { it.toColor() } }
        return if (colors.size > 1) Brush.horizontalGradient(colors) else SolidColor(colors.firstOrNull() ?: Color.Transparent)
    }
}
