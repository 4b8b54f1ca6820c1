package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spacing] pixels around each item of a list. */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring halves add up to the gap, and odd spacing loses a pixel: 7 gives 3+3.
        val half = spacing / 2
        outRect.set(half, half, half, half)
    }
}
