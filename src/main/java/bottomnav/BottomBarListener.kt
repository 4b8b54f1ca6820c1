package bottomnav

import android.view.View
import bottommenu.BottomMenuData

/** What the bottom bar reports to its host: taps, long taps, "More" items, log lines and tab changes. */
interface BottomBarListener {
    /**
     * v is non-null here, unlike in ViewClickListener.
     */
    fun onBottomBarClick(v: View)

    fun onBottomBarView(v: View)

    fun onBottomBarLog(msg: String)

    fun onMenuItemSelected(item: BottomMenuData, position: Int)

    fun loadFragmentForPosition(position: Int)

    fun setCurrentPosition(position: Int)
}
