package app.ui2

/** Receives the clicks of the side menu views (AMSSideMenuView, AMSNewSliderMenu, AMSSubSideMenuView). */
interface SideMenuListener {
    fun onCloseClick()

    fun onSideMenuCloseClick()

    fun onMenuClosed()

    fun onSideMenuClick()

    fun onSettingsClick()
}
