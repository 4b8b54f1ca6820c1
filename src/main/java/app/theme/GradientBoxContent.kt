/*
 * Draws an empty box clipped to rounded corners and filled with a gradient brush built from the
 * given colours and stops.
 */
package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.brush.GradientBrush

@Composable
fun GradientBoxContent(
    colors: List<Color>,
    stops: List<Float>,
    cornerRadius: Float
) {
    val brush = GradientBrush(colors, stops)
    // cornerRadius is read as dp. Clipping is applied before the background so the fill stays
    // inside the rounded shape.
    Box(
        modifier = Modifier.clip(RoundedCornerShape(cornerRadius.dp))
            .background(brush = brush)
    )
}
