package theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.model.ColorModel
import app.theme.ThemeColors

/** A ColorModel as a brush: one colour paints solid, several a horizontal gradient. */
fun brushOf(model: ColorModel): Brush {
    val colors = model.colors.orEmpty().map { with(ThemeColors) { it.toColor() } }
    return if (colors.size > 1) Brush.horizontalGradient(colors) else SolidColor(colors.firstOrNull() ?: Color.Transparent)
}
