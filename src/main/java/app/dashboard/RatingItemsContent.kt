/*
 * Draws one shimmering placeholder row for a rating list, for use inside a lazy list item. Each
 * row is a 60dp bordered, rounded bar holding a 20dp round dot and a 10dp-high bar. The bar's
 * width in dp is read from barWidths at the row's index, so rows can differ in length. Both the
 * accent and background colours are fixed when the class is built.
 */
package app.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.UiUtils.withShimmer

/**
 * barWidths is a snapshot list, so changing one of its entries recomposes the rows that read it.
 * Every index passed in must be below its size, or the read throws IndexOutOfBoundsException.
 */
class RatingItemsContent(
    private val barWidths: SnapshotStateList<Int>,
    private val accentColor: Color,
    private val backgroundColor: Color
) {

    @Composable
    fun LazyItemScope.RatingItemsContent(index: Int) {
        // Both shapes are centred by padding alone. The dot is 20 + 20 + 20 = 60dp and the bar is
        // 25 + 10 + 25 = 60dp, each matching the row's fixed 60dp height. Changing the height
        // means changing these paddings too.
        val barWidth = barWidths[index]

        // Outer Row
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                .border(BorderStroke(1.dp, accentColor), RoundedCornerShape(10.dp))
                .background(backgroundColor, shape = RoundedCornerShape(10.dp))
                .height(60.dp)
                .fillMaxWidth()
        ) {
            // Round shimmer placeholder
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .size(20.dp)
                    .background(accentColor, shape = RoundedCornerShape(50.dp))
                    .withShimmer()
            ) {}

            // Shimmer bar, as wide as the entry for this index
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 25.dp)
                    .size(barWidth.dp, 10.dp)
                    .background(accentColor, shape = RoundedCornerShape(5.dp))
                    .withShimmer()
            ) {}
        }
    }
}
