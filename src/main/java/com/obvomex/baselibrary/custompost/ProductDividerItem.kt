/*
 * Draws one 5 dp round dot in a row of indicators inside a lazy list. The dot's fill depends on
 * whether its index is dividerIndex, and a small gap follows every dot except the last.
 */
package com.obvomex.baselibrary.custompost

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

class ProductDividerItem(
    private val dividerIndex: Int,
    private val itemCount: Int,
    private val lineColor: androidx.compose.ui.graphics.Color,
    private val selectedLineColor: androidx.compose.ui.graphics.Color
) {

    @Composable
    operator fun invoke(
        items: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        val dividerShape = RectangleShape
        // The dot at dividerIndex is filled with lineColor and every other dot with
        // selectedLineColor. Both kinds share a 0.5 dp border of one fixed colour.
        val dividerModifier =
            if (index == dividerIndex)
                Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(lineColor)
                    .border(
                        0.5.dp,
                        androidx.compose.ui.graphics.Color(Color.parseColor("#cfcfcf")),
                        dividerShape
                    )
            else
                Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(selectedLineColor)
                    .border(
                        0.5.dp,
                        androidx.compose.ui.graphics.Color(Color.parseColor("#cfcfcf")),
                        dividerShape
                    )

        Box(modifier = dividerModifier)
        // With itemCount 3, indices 0 and 1 get a spacer padded 2 dp on each side after them, and
        // index 2 gets none.
        if (index != itemCount - 1) {
            Spacer(modifier = Modifier.padding(horizontal = 2.dp))
        }
    }
}
