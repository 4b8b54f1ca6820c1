/*
 * Draws a dashed line in the fragment's divider colour along the top edge of a draw scope, running
 * from x 0 to the width of the Size built from that scope. The DashPathEffect pattern alternates
 * 10 px dashes with 10 px gaps from phase 0, so a 100 px width gives five dashes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard

import android.graphics.DashPathEffect
import m1.DrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPathEffect

class DashedLineDraw(
    private val fragment: BillingDetailsFragment
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val canvas = drawScope
        // Dashed horizontal line across the full width; stroke width and cap keep their defaults
        DrawScope.A0(
            canvas,
            fragment.dividerColor,
            androidx.compose.ui.geometry.Offset(0f, 0f),
            androidx.compose.ui.geometry.Offset(Size(canvas.b()).width, 0f),
            0f,
            0,
            AndroidPathEffect(
                DashPathEffect(
                    floatArrayOf(10f, 10f),
                    0f
                )
            ),
            472
        )
    }
}
