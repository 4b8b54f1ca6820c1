/*
 * Builds Compose brushes from a ColorModel. The gradient case returns a ShaderBrush whose shader
 * is rebuilt for the size being drawn, so the gradient always spans the whole painted area.
 */
package app.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import app.model.ColorModel
import app.theme.ThemeColors.toColor
import kotlin.math.cos
import kotlin.math.sin

/** Brushes from colour models: type 1 paints the first colour, any other type a gradient of all its colours at the model's angle (0 = upwards, clockwise). */
object BrushFactory {
    fun fromColorModel(model: ColorModel): Brush {
        val items = model.colors.orEmpty()
        // A model with fewer than two colours is painted as a solid colour whatever its type; an
        // empty list passes a null item to toColor.
        if (model.type == 1 || items.size < 2) return SolidColor(items.firstOrNull().toColor())
        val colors = items.map { it.toColor() }
        val radians = Math.toRadians(model.angle.toDouble())
        return object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                // The start and end points sit mirrored around the centre, half the width and
                // height out. At angle 90, sin gives 1 and cos gives 0, so the gradient runs from
                // the left edge's middle to the right edge's middle. At angle 0, dy is minus half
                // the height, so it runs from the bottom to the top.
                val dx = (sin(radians) * size.width / 2).toFloat()
                val dy = (-cos(radians) * size.height / 2).toFloat()
                val center = Offset(size.width / 2, size.height / 2)
                return LinearGradientShader(center - Offset(dx, dy), center + Offset(dx, dy), colors)
            }
        }
    }
}
