package app.ui2

import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem
import menu.ItemClickOptions

/** Opens an item of the slider menu's secondary grid (one with children, or a child) through its side menu listener. */
class SecondaryGridListener(private val menu: AMSNewSliderMenu) : (MenuItem) -> Unit {
    /**
     * Secondary menu, so isPrimary is false; without a sideMenuListener nothing happens.
     */
    override fun invoke(item: MenuItem) {
        menu.sideMenuListener?.onMenuItemOpen(item, ItemClickOptions(), false)
    }
}
