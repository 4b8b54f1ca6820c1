package menu

import app.ui2.SideMenuListener

/** The sub menu (AMSSubSideMenuView): its listener and the parent item's title. */
interface SideMenuView {
    /**
     * The listener that receives taps on this sub menu's items.
     */
    fun setAMSSideSubMenuListener(sideMenuLis: SideMenuListener)

    fun setTitleName(msg: String)
}
