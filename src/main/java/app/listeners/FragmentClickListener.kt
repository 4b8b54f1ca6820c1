package app.listeners

import android.view.View
import app.dashboard.ProductDetailFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The product detail screen's floating back card: goes back as the title bar's back button does. */
class FragmentClickListener(private val fragment: ProductDetailFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Goes through the title-bar handler, so both back paths behave alike.
        fragment.onLeftButtonClick(AMSTitleBar.LeftButton.BACK)
    }
}
