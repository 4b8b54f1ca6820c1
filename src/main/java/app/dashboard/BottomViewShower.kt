package app.dashboard

import android.view.View

/** Lambda class that shows the bottom view. */
internal class BottomViewShower(private val binding: ProductDetailFragment) :
    Function0<Unit> {
    /**
     * Makes the bottom view visible; it is never hidden again here.
     */
    override fun invoke() {
        val vis = binding.binding.bottomView.root
        vis.visibility = View.VISIBLE
    }
}
