/*
 * Draws a full-width divider rule for a page block, inset by the view's four compose paddings.
 */
package page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import com.obvomex.baselibrary.custompages.AMSPageDetailView

/** A page's separator block: a divider-coloured line of the given thickness in dp. */
@Composable
fun SeparatorLine(view: AMSPageDetailView, thickness: Int) {
    // Padding comes before height and background, so the coloured band is exactly thickness dp
    // tall inside the insets; thickness 2 with top and bottom padding 4 takes 10 dp in all.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(view.composeStartPadding.dp, view.composeTopPadding.dp, view.composeEndPadding.dp, view.composeBottomPadding.dp)
            .height(thickness.dp)
            .background(ThemeColors.divider)
    )
}
