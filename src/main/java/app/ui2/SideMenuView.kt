package app.ui2

/** A side menu the menu screen fills: its listener, title and version lines. */
interface SideMenuView {
    fun setAMSSideMenuListener(sideMenuLis: SideMenuListener)

    fun setTitleName(msg: String)

    fun setVersion(msg: String)
}
