package menu

import app.model.ColorItem
import app.model.ColorModel

/** The look of a sub menu (AMSSubSideMenuView.bindMenu), for guests and for logged-in users (login*). */
data class SideMenu(
    val backgroundColor: ColorModel? = null,
    val dividerColor: ColorItem? = null,
    val statusColor: ColorItem? = null,
    val menuLayouts: List<MenuLayout> = emptyList(),
    val loginMenuLayouts: List<MenuLayout> = emptyList(),
    val isGridEnabled: Boolean = false,
    val isLoginGridEnabled: Boolean = false,
    val columnCount: Int? = null,
    val loginColumnCount: Int? = null,
    val showImage: Boolean = true,
    val loginShowImage: Boolean = true,
    val showText: Boolean = true,
    val loginShowText: Boolean = true,
    val iconBgColor: ColorItem? = null,
    val loginIconBgColor: ColorItem? = null,
    val textColor: ColorItem? = null,
    val loginTextColor: ColorItem? = null
)
