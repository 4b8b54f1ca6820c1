/*
 * Carries the drawing settings of the bottom bar and of its "More" screen. The constructor takes
 * the bar's items, fonts and text/icon flags. The mutable fields hold the grid-only colours and
 * layout, which GridBuilder.build fills in. Builder and GridBuilder are objects, so each holds one
 * shared set of values per process, kept until reassigned. Each build call copies whatever is set
 * at that moment.
 */
package bottommenu

import app.model.ColorItem
import app.model.ColorModel

/**
 * How the bottom bar (or its "More" grid) is drawn: the items, fonts, text/icon flags and colours.
 * Builder collects the bar's values, GridBuilder the grid's.
 */
class BottomMenuConfig(
    val items: List<BottomMenuData>,
    val fontSelected: ColorItem,
    val fontNormal: ColorItem,
    val fontItalic: ColorItem,
    val fontBold: ColorItem,
    val fontMedium: ColorItem,
    val showText: Boolean,
    val showIcon: Boolean
) {
    /**
     * Grid-only settings. MoreBottomBarFragment draws a null colour as transparent, or as
     * unspecified for text.
     */
    var textColor: ColorItem? = null
    var iconColor: ColorItem? = null
    var selectedTextColor: ColorItem? = null
    var selectedIconColor: ColorItem? = null
    var borderColor: ColorItem? = null
    var backgroundColor: ColorModel? = null
    var pageBackgroundColor: ColorModel? = null
    var tileBackgroundColor: ColorModel? = null
    var tileBorderColor: ColorItem? = null
    var selectedTileBackgroundColor: ColorModel? = null
    var selectedTileBorderColor: ColorItem? = null
    var showGridView: Boolean = false
    /**
     * Used as the grid's column count only when showGridView is true, and raised to 1 there if
     * lower.
     */
    var columns: Int = 2
    /**
     * MoreBottomBarFragment draws 2 as rounded corners and 3 as a rectangle. Any other value, this
     * default included, gives a circle.
     */
    var tileShape: Int = 1
    var moreMenuItem: BottomMenuData? = null

    /**
     * Shared holder of the bar's items, fonts and flags, kept apart from GridBuilder's values.
     */
    object Builder {
        var items: List<BottomMenuData>? = null
        var fontNormal: ColorItem? = null
        var fontSelected: ColorItem? = null
        var fontBold: ColorItem? = null
        var fontItalic: ColorItem? = null
        var fontMedium: ColorItem? = null
        var showText: Boolean = false
        var showIcon: Boolean = false
    }

    object GridBuilder {
        var backgroundColor: ColorModel? = null
        var pageBackgroundColor: ColorModel? = null
        var textColor: ColorItem? = null
        var iconColor: ColorItem? = null
        var tileBackgroundColor: ColorModel? = null
        var tileBorderColor: ColorItem? = null
        var showGridView: Boolean = false
        var showIcon: Boolean = false
        var showText: Boolean = false
        var columns: Int = 2
        var tileShape: Int = 1
        var moreMenuItem: BottomMenuData? = null
        var selectedIconColor: ColorItem? = null
        var selectedTextColor: ColorItem? = null
        var selectedTileBackgroundColor: ColorModel? = null
        var selectedTileBorderColor: ColorItem? = null

        /**
         * Makes a config for the grid alone: items are empty and every font is an empty ColorItem.
         * The two flags and all grid fields are copied from this object. Reassigning a GridBuilder
         * field later does not change a config already built.
         */
        fun build(): BottomMenuConfig {
            val config = BottomMenuConfig(
                items = emptyList(),
                fontSelected = ColorItem(),
                fontNormal = ColorItem(),
                fontItalic = ColorItem(),
                fontBold = ColorItem(),
                fontMedium = ColorItem(),
                showText = showText,
                showIcon = showIcon
            )
            config.backgroundColor = backgroundColor
            config.pageBackgroundColor = pageBackgroundColor
            config.textColor = textColor
            config.iconColor = iconColor
            config.tileBackgroundColor = tileBackgroundColor
            config.tileBorderColor = tileBorderColor
            config.showGridView = showGridView
            config.columns = columns
            config.tileShape = tileShape
            config.moreMenuItem = moreMenuItem
            config.selectedIconColor = selectedIconColor
            config.selectedTextColor = selectedTextColor
            config.selectedTileBackgroundColor = selectedTileBackgroundColor
            config.selectedTileBorderColor = selectedTileBorderColor
            return config
        }
    }
}
