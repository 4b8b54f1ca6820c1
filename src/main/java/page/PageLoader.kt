/*
 * Draws shimmering blocks on the secondary background colour, shaped like a page: a heading bar, a
 * wide image and six text lines.
 */
package page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.theme.UiUtils.withShimmer

/** Shimmering placeholder of a page detail (title, image, text lines) shown while it loads. */
@Composable
fun PageLoader() {
    // One shared modifier is appended last to each box, so the rounded fill and shimmer cover the
    // size set before it.
    val block = Modifier.background(ThemeColors.secondaryBackgroundColor, RoundedCornerShape(10.dp)).withShimmer()
    Column(Modifier.padding(16.dp)) {
        Box(Modifier.fillMaxWidth(0.7f).height(24.dp).then(block))
        // An aspect ratio of 2 makes the image half as tall as it is wide.
        Box(Modifier.padding(top = 16.dp).fillMaxWidth().aspectRatio(2f).then(block))
        repeat(6) {
            Box(Modifier.padding(top = 12.dp).fillMaxWidth().height(14.dp).then(block))
        }
    }
}
