package app.ui2

import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/** What the slider menu (AMSNewSliderMenu.applyMenuConfig) shows: header, colours and its primary and secondary items. */
data class AppTheme(
    val menuBackground: ColorModel? = null,
    val showSettings: Boolean = false,
    val dividerColor: ColorItem = ColorItem(),
    val headerColor: ColorItem? = null,
    val headerType: String = "text",
    val appName: String = "",
    val logoUrl: String = "",
    val primaryItems: List<MenuItem> = emptyList(),
    val primaryGrid: Boolean = false,
    val primaryColumns: Int? = null,
    val primaryTextColor: ColorItem? = null,
    val primarySeparatorColor: ColorItem? = null,
    val primaryShowIcon: Boolean = false,
    val primaryShowSeparator: Boolean = true,
    val secondaryItems: List<MenuItem> = emptyList(),
    val secondaryGrid: Boolean = false,
    val secondaryColumns: Int? = null,
    val secondaryTextColor: ColorItem? = null,
    val secondarySeparatorColor: ColorItem? = null,
    val secondaryShowIcon: Boolean = false,
    val secondaryShowSeparator: Boolean = true
)
