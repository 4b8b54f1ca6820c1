package app.ui

import android.view.View
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar

/** The side menus' close (kind 1: slider menu) and back (kind 2: sub menu) buttons, passed to their side menu listener; kind 3 is the web view title bar's close button. */
class CancelClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // target must have the type its kind names, or the cast throws. Any other kind, or a null
        // listener, ignores the click.
        when (kind) {
            1 -> (target as AMSNewSliderMenu).sideMenuListener?.onCloseClick()
            2 -> (target as AMSSubSideMenuView).sideMenuListener?.onBackClick()
            3 -> (target as AMSWebViewTitleBar).titleBarListener?.onTitleBarClick(AMSTitleBar.LeftButton.CLOSE)
        }
    }
}
