/*
 * Draws one shimmering placeholder card for a row of a lazy list. The card holds a round dot and
 * two bars. The first bar's width in dp is read from the quantities entry at the row's index, and
 * the second bar's width is fixed. Each shape goes through UiUtils.withShimmer, and the colors are
 * passed in by the caller.
 */
package app.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.UiUtils

internal class CartItemsContent(
    private val quantities: SnapshotStateList<Int>,
    private val backgroundColor: Color,
    private val borderColor: Color
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // Reading the snapshot list here makes the row recompose when this entry changes; an index
        // outside the list throws IndexOutOfBoundsException.
        val quantity = quantities[index]

        // Padding comes first, so the 16dp top gap lies outside the border and fill, and the 80dp
        // height applies to the card itself.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .border(BorderStroke(1.dp, backgroundColor), RoundedCornerShape(10.dp))
                .background(borderColor, RoundedCornerShape(10.dp))
                .height(80.dp)
                .fillMaxWidth()
        ) {
            // RoundedCornerShape(50) means 50 percent, so the 20dp box is a circle; 30dp vertical
            // padding centers it in the card (30 + 20 + 30 = 80).
            Box(
                modifier = UiUtils.withShimmer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 30.dp)
                        .size(20.dp)
                        .background(backgroundColor, RoundedCornerShape(50))
                )
            ) {}
            // The paddings and heights add up to 25.3 + 10 + 12.7 + 6.7 = 54.7dp, which leaves
            // 25.3dp below and keeps the pair centered in the 80dp card.
            Column {
                // Placeholder line whose width follows the item's value
                Box(
                    modifier = UiUtils.withShimmer(
                        modifier = Modifier
                            .padding(top = 25.3.dp)
                            .size(quantity.dp, 10.dp)
                            .background(backgroundColor, RoundedCornerShape(5.dp))
                    )
                ) {}
                // Unlike the first bar, this one always has a fixed 40dp width.
                Box(
                    modifier = UiUtils.withShimmer(
                        modifier = Modifier
                            .padding(top = 12.7.dp)
                            .size(40.dp, 6.7.dp)
                            .background(backgroundColor, RoundedCornerShape(5.dp))
                    )
                ) {}
            }
        }
    }
}
