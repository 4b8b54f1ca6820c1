package listeners

import android.view.View
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView

/** Click on the side menu's apps menu icon: passed on to its side menu listener. */
class BackClickListener(private val view: AMSSideMenuView, kind: Int) : View.OnClickListener {
    /**
     * kind plays no part; with no sideMenuListener set, the tap does nothing.
     */
    override fun onClick(v: View?) {
        view.sideMenuListener?.onAppMenuClick()
    }
}
