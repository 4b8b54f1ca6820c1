package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import app.model.ColorModel

/**
 * Paints a colour model's stops (hex codes with their alphas and percent positions) into a
 * ComposeView as a rounded gradient box (type 1: the first colour alone), and turns colour models
 * into brushes.
 */
object GradientRenderer {
    fun renderGradient(
        view: ComposeView,
        angle: Float,
        colors: List<String>,
        positions: List<String>,
        type: Int,
        alphas: List<Float>,
        cornerRadius: Float
    ) {
        // Each colour must be a hex that parseColor accepts, or this throws. A missing alpha means
        // opaque, and the others are clamped to 0..1.
        val parsed = colors.mapIndexed { i, hex ->
            Color(android.graphics.Color.parseColor(hex)).copy(alpha = alphas.getOrElse(i) { 1f }.coerceIn(0f, 1f))
        }
        if (parsed.isEmpty()) return
        // A gradient needs two stops, so a solid colour repeats the first.
        val shown = if (type == 1 || parsed.size == 1) listOf(parsed[0], parsed[0]) else parsed
        // Positions are percents: "0", "50", "100" become 0, 0.5, 1. An unparsable entry or a
        // count mismatch drops them all for even spacing.
        val stops = positions.mapNotNull { it.trim().toFloatOrNull()?.div(100f) }.takeIf { it.size == shown.size }
            ?: shown.indices.map { it / (shown.size - 1f) }
        view.setContent { GradientBoxContent(shown, stops, cornerRadius) }
    }

    fun createBrush(model: ColorModel): Brush = BrushFactory.fromColorModel(model)
}
