package app.ui2

import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/** Told by a menu list (MenuAdapter) when a row is expanded or collapsed, and when a row's open arrow is clicked. */
interface MenuItemListener {
    fun onItemSelected(menuItem: MenuItem)

    fun notifyItemClick(menuItem: MenuItem)
}
