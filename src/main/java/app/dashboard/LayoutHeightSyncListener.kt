/*
 * One-shot global layout listener that copies a RelativeLayout's measured height into the minimum
 * height of a compose view and a second view. Both views then end up at least as tall as the
 * layout, and the listener removes itself after the first pass.
 */
package app.dashboard

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.obvomex.baselibrary.composeview.AmsComposeView

class LayoutHeightSyncListener(
    private val layout: RelativeLayout,
    private val composeView: AmsComposeView,
    private val targetView: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = layout.height
        Log.d("RelativeLayoutHeight", "Height: $height")
        composeView.minimumHeight = height
        targetView.minimumHeight = height
        // Only the first layout pass is needed
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
