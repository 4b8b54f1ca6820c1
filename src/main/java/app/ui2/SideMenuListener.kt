/*
 * Callbacks the side menu views raise on their host. The first ten methods must be implemented.
 * The last five have empty defaults, so an implementer overrides only those its menu uses.
 */
package app.ui2

import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem
import menu.ItemClickOptions
import menu.SideMenu

/** Receives the clicks of the side menu views (AMSSideMenuView, AMSNewSliderMenu, AMSSubSideMenuView). */
interface SideMenuListener {
    fun onCloseClick()

    fun onSideMenuCloseClick()

    fun onMenuClosed()

    fun onSideMenuClick()

    fun onSettingsClick()

    fun onMenuItemClick(menuItem: MenuItem)

    fun onSideMenuItemClick(menuItem: MenuItem)

    /**
     * isPrimary is true for items opened from the slider menu's primary grid or list, and false
     * for the secondary ones.
     */
    fun onMenuItemOpen(menuItem: MenuItem, options: ItemClickOptions, isPrimary: Boolean)

    fun onMenuItemClicked(menuItem: MenuItem, sideMenu: SideMenu, shouldShowLogin: Boolean)

    fun openSubMenu(menuItem: MenuItem)

    fun onBackClick() {}

    fun onProfileClick() {}

    fun onAppMenuClick() {}

    fun onCallClick() {}

    fun onEmailClick() {}
}
