package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Chips laid out in rows that wrap, with the given gaps in dp between items and between rows. */
object FlowRowLayout {
    /**
     * The opt-in is needed because FlowRow is marked experimental in the foundation layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun render(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        horizontalSpacing: Float,
        verticalSpacing: Float,
        content: @Composable () -> Unit
    ) {
        // Spacings are read as dp. alignment places a row's items when they don't fill the width.
        FlowRow(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp, alignment),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp)
        ) {
            content()
        }
    }
}
