package app.ui2

import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/** The slider menu's item click: passed on to its side menu listener. */
class TitleBarConfig(private val menu: AMSNewSliderMenu) : (MenuItem) -> Unit {
    /**
     * Reported as a click, not through onMenuItemOpen; without a sideMenuListener nothing happens.
     */
    override fun invoke(item: MenuItem) {
        menu.sideMenuListener?.onSideMenuItemClick(item)
    }
}
