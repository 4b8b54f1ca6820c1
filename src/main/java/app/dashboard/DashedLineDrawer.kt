/*
 * Draws a dashed horizontal line along the top edge of the draw area, across its full width, in
 * the owning fragment's dividerColor. One class serves the shipping fragment and the other the
 * billing fragment.
 */
package app.dashboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DashedLineDrawer(private val fragment: ShippingDetailsFragment) : (DrawScope) -> Unit {
    override operator fun invoke(drawerScope: DrawScope) {
        val initialX = 0f
        val initialY = 0f
        val endX = drawerScope.size.width
        val endY = 0f
        // The intervals are 10f on and 10f off with phase 0, so the pattern starts with a dash at
        // x = 0.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        // A stroke width of 0f is Compose's hairline width. It is also the default that
        // DashedLineDrawer2 leaves in place, so both classes draw the same line.
        drawerScope.drawLine(
            color = fragment.dividerColor,
            start = Offset(initialX, initialY),
            end = Offset(endX, endY),
            strokeWidth = 0f,
            pathEffect = pathEffect,
        )
    }
}

class DashedLineDrawer2(
    private val fragment: BillingDetailsFragment,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = fragment.dividerColor,
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
    }
}
