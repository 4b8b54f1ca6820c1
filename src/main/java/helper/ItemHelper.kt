package helper

import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/** The sub menu's item click (kind 1): the item's own sub menu is opened through the side menu listener. */
class ItemHelper(private val view: AMSSubSideMenuView, kind: Int) : (MenuItem) -> Unit {
    /**
     * kind plays no part here; with no side menu listener the click does nothing.
     */
    override fun invoke(item: MenuItem) {
        view.sideMenuListener?.openSubMenu(item)
    }
}
