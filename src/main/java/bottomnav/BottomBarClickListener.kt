package bottomnav

import android.view.View

/** A bottom-bar item's click listener: passes the tapped view on. */
class BottomBarClickListener(private val listener: ViewClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // v may be null and is passed on as is.
        listener.onViewClick(v)
    }
}
