package app.pages

import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Click on a title bar's search button (action 3): tells its listener SEARCH was pressed. */
class SearchClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other action codes do nothing.
        if (action == 3) {
            // A target that is not an AMSTitleBar throws ClassCastException, which is caught and
            // printed.
            try {
                (target as AMSTitleBar).listener?.onRightButtonClick(AMSTitleBar.RightButton.SEARCH)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
