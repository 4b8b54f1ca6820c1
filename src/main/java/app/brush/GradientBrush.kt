package app.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A linear gradient through [colors], each at the matching position of [stops] (0..1). */
fun GradientBrush(colors: List<Color>, stops: List<Float>): Brush =
    Brush.linearGradient(*stops.zip(colors).toTypedArray())
