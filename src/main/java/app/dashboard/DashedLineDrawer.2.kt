package app.dashboard

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

class DashedLineDrawer(
    private val fragment: BillingDetailsFragment,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Draws a line across the full width at the top edge, with 10px dashes and 10px gaps,
        // starting with no phase offset.
        drawScope.drawLine(
            color = fragment.dividerColor,
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
    }
}
