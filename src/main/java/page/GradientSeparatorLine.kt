/*
 * Draws a full-width separator band filled with a brush, inside the page view's paddings.
 */
package page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageDetailView

/** A page's separator block painted with a brush: a line of the given thickness in dp. */
@Composable
fun GradientSeparatorLine(view: AMSPageDetailView, thickness: Int, brush: Brush) {
    // Padding comes before the height and the brush after it, so only the inner band is painted: a
    // thickness of 2 with 8 dp top and bottom padding gives a box 18 dp tall with 2 dp coloured.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(view.composeStartPadding.dp, view.composeTopPadding.dp, view.composeEndPadding.dp, view.composeBottomPadding.dp)
            .height(thickness.dp)
            .background(brush)
    )
}
