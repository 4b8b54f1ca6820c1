/*
 * Builds a Compose modifier that paints a moving linear gradient over content as a loading
 * shimmer. Its colours are the current body background faded from transparent to opaque and back.
 * An infinite transition drives the gradient's position so the band sweeps repeatedly. A global
 * flag in AppTheme, read on each composition, picks vertical or horizontal travel.
 */
package app.theme

import theme.AppTheme
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.animation.core.FastOutLinearInEasing

class ShimmerModifier(
    private val durationMillis: Int = 1000,
    private val delayMillis: Int = 500,
    private val gradientWidth: Float = 270.0f
) {
    @Composable
    fun modifier(
        modifier: Modifier
    ): Modifier {
        // Read during composition, so the shimmer colour follows ThemeColors.themeMode as of the
        // latest recomposition.
        val colorScreen = ThemeColors.bodyBackgroundColor
        val shimmerColors = listOf(
            colorScreen.copy(alpha = 0f),
            colorScreen.copy(alpha = 0.3f),
            colorScreen.copy(alpha = 1.0f),
            colorScreen.copy(alpha = 0.3f),
            colorScreen.copy(alpha = 0f)
        )

        val infiniteTransition = rememberInfiniteTransition(label = "")

        // progress runs from 0 to durationMillis + delayMillis within durationMillis, then
        // restarts. With the defaults it goes 0..1500 in 1000 ms, so the delay becomes extra
        // travel distance rather than a pause.
        val progress by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = (durationMillis * 1.0f) + delayMillis,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis,
                    easing = FastOutLinearInEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "Shimmer loading animation"
        )

        // Start and end stay delayMillis apart along the sweep axis. For example, horizontal at
        // progress 800 gives start (300, 0) and end (800, 270), so the band spans 500 px across
        // and gradientWidth down.
        val (start, end) = if (AppTheme.isShimmerVertical) {
            Pair(
                Offset(0f, progress),
                Offset(gradientWidth, progress - delayMillis),
            )
        } else {
            Pair(
                Offset(progress - delayMillis, 0f),
                Offset(progress, gradientWidth),
            )
        }

        return modifier.background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = start,
                end = end
            )
        )
    }
}
