package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * The product detail screen's loading placeholder: the shimmer boxes of ProductDetailContent on the
 * screen background, in the shimmer colour, with surface-coloured sections.
 */
@Composable
fun ShimmerContent(surfaceColor: Color, shimmerColor: Color, backgroundColor: Color) {
    ProductDetailContent(
        backgroundColor.value.toLong(),
        shimmerColor.value.toLong(),
        surfaceColor.value.toLong()
    ).invoke(currentComposer, 0)
}
