/*
 * Draws four placeholder rows of rounded, shimmering blocks in the theme's secondary background
 * colour. isGrid picks the row shape: two grid cells side by side, or a list row with a thumbnail
 * and two text lines.
 */
package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.theme.UiUtils.withShimmer

/** Shimmering placeholders shown while a post list loads. */
object ShimmerLayouts {
    @Composable
    fun ShimmerScreen(isGrid: Boolean) {
        // One modifier shared by every block. Each block chains it after its own size and padding,
        // so the colour is drawn inside the padding and the padding shows as a gap.
        val block = Modifier.background(ThemeColors.secondaryBackgroundColor, RoundedCornerShape(10.dp)).withShimmer()
        Column(Modifier.padding(10.dp)) {
            repeat(4) {
                if (isGrid) {
                    Row(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
                        // Equal weights split the row in half. The 5dp end padding here plus the
                        // 5dp start padding on the next cell leave a 10dp gap between the columns.
                        Box(Modifier.weight(1f).height(180.dp).padding(end = 5.dp).then(block))
                        Box(Modifier.weight(1f).height(180.dp).padding(start = 5.dp).then(block))
                    }
                } else {
                    Row(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
                        Box(Modifier.width(110.dp).height(90.dp).then(block))
                        Column(Modifier.padding(start = 10.dp).weight(1f)) {
                            Box(Modifier.fillMaxWidth().height(16.dp).then(block))
                            Box(Modifier.padding(top = 8.dp).width(120.dp).height(12.dp).then(block))
                        }
                    }
                }
            }
        }
    }
}
