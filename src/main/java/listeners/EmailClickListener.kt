package listeners

import android.view.View
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView

/** Click on the side menu's email row: passed on to its side menu listener. */
class EmailClickListener(private val view: AMSSideMenuView, kind: Int) : View.OnClickListener {
    /**
     * kind plays no part; with no sideMenuListener set, the tap does nothing.
     */
    override fun onClick(v: View?) {
        view.sideMenuListener?.onEmailClick()
    }
}
