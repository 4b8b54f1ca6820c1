package bottomnav

import android.view.View

/** Taps and long taps on a bottom-bar item's view. */
interface ViewClickListener {
    /**
     * barView can be null, as View.OnClickListener may pass it.
     */
    fun onViewClick(barView: View?)

    fun onViewLongClick(barView: View?)
}
