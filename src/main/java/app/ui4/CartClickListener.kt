package app.ui4

import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Click on a title bar's cart button (action 2): tells its listener CART was pressed. */
class CartClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other action value makes the click do nothing.
        if (action == 2) {
            // A target that is not an AMSTitleBar is caught and logged, not thrown.
            try {
                (target as AMSTitleBar).listener?.onRightButtonClick(AMSTitleBar.RightButton.CART)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
