/*
 * Draws a fixed skeleton of the product detail screen: a 375dp shimmering image block, then three
 * surface-coloured sections, each made of four rounded shimmer bars drawn by ShimmerBar. All sizes
 * are fixed dp values, so the bars keep their widths whatever the screen width. The third section
 * repeats the first section's bar sizes exactly.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.UiUtils

/**
 * The product detail screen's loading placeholder, laid out as ProductDetailContent lays it out:
 * the image box, then three surface-coloured sections of shimmering bars (title, rating, price,
 * price type; cart, buy now, wishlist, compare; and the first section's sizes again), on the
 * screen background.
 */
@Composable
fun ShimmerContent(surfaceColor: Color, shimmerColor: Color, backgroundColor: Color) {
    Column(Modifier.fillMaxSize().background(backgroundColor)) {
        // The shimmer wraps a modifier whose size and colour are already set, so the whole image
        // area shimmers.
        Box(UiUtils.withShimmer(Modifier.fillMaxWidth().height(375.dp).background(shimmerColor)))
        Column(Modifier.fillMaxWidth().background(surfaceColor)) {
            ShimmerBar(shimmerColor, 20.dp, 0.dp, 335.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 12.dp, 0.dp, 221.3.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 20.dp, 0.dp, 62.7.dp, 6.7.dp, 3.3.dp)
            // The last bar of each section carries 20dp of bottom padding, which closes the
            // section.
            ShimmerBar(shimmerColor, 10.dp, 20.dp, 102.3.dp, 6.7.dp, 3.3.dp)
        }
        // The padding comes before the background, so the 10dp gap above this section shows the
        // screen background rather than the surface colour.
        Column(Modifier.fillMaxWidth().padding(top = 10.dp).background(surfaceColor)) {
            ShimmerBar(shimmerColor, 20.dp, 0.dp, 343.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 13.3.dp, 0.dp, 343.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 13.3.dp, 0.dp, 250.7.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 20.dp, 20.dp, 76.7.dp, 6.7.dp, 3.3.dp)
        }
        Column(Modifier.fillMaxWidth().padding(top = 10.dp).background(surfaceColor)) {
            ShimmerBar(shimmerColor, 20.dp, 0.dp, 335.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 12.dp, 0.dp, 221.3.dp, 8.7.dp, 4.3.dp)
            ShimmerBar(shimmerColor, 20.dp, 0.dp, 62.7.dp, 6.7.dp, 3.3.dp)
            ShimmerBar(shimmerColor, 10.dp, 20.dp, 102.3.dp, 6.7.dp, 3.3.dp)
        }
    }
}

/**
 * The padding is applied before the size, so it surrounds the bar and the colour fills only the
 * width by height box. For example, top 20 and bottom 0 give 20dp of space above a 335 by 8.7dp
 * bar with 4.3dp corners. The side inset is always 16dp.
 */
@Composable
private fun ShimmerBar(color: Color, top: Dp, bottom: Dp, width: Dp, height: Dp, corner: Dp) {
    Box(
        UiUtils.withShimmer(
            Modifier.padding(16.dp, top, 16.dp, bottom).size(width, height).background(color, RoundedCornerShape(corner))
        )
    )
}
