package com.obvomex.wordpress.ui.activities

import adapters.FragmentAdapter
import androidx.compose.ui.platform.j2_2
import androidx.fragment.app.Fragment
import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuData
import bottommenu.ColorItem
import bottommenu.ColorModel
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import selbetra.BottomBarBinding
import listeners.BottomBarListener

class HomeActivity : BaseActivity(), BottomBarListener {
    lateinit var mBinding: BottomBarBinding
    val drawerState = FragmentAdapter(this)
    val fragments: ArrayList<Fragment> = arrayListOf()
    val bottomMenuItemsById = HashMap<Int, BottomMenuItems>()
    var defaultPosition: Int? = null
    val backStack: ArrayList<BottomMenuData> = arrayListOf()
    val fragmentList: ArrayList<Fragment> = arrayListOf()
    var allItemsValid: Boolean = false

    var badgeViewIdBase: Int = 0

    fun setupBottomMenu(defaultData: DefaultData) {
        val items = defaultData.theme?.app_settings?.app_bottom_menu?.bottom_menu_items
        val bottomMenuStyle = defaultData.theme?.app_settings?.app_bottom_menu?.bottom_menu_style

        if (!items.isNullOrEmpty()) {
            items.forEach {
                if (it.status == 1) {
                    // Items are keyed by item_position, so a later enabled item with the same
                    // position replaces an earlier one. Disabled items never enter the map.
                    bottomMenuItemsById[it.item_position] = it
                    // allItemsValid is only ever lowered here, never raised. The same value is
                    // later copied into every slot and the "More" slot.
                    if (!isBlackIcon(it))
                        allItemsValid = false
                }
            }
        }
        var increment = 0
        var fragmentCount = 0
        bottomMenuItemsById.forEach {
            val position = it.key
            val menuItem = it.value

            if (menuItem.status == 1) {
                val pair = BottomMenuData()
                pair.enabled = allItemsValid
                pair.isBlackIcon = isBlackIcon(menuItem)

                val url = when (menuItem.item_icon_type) {
                    "flaticon" -> defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.icons?.flaticon + "/" + menuItem.item_icon
                    "regular" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.regular + "/" + menuItem.item_icon
                    "light" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.light + "/" + menuItem.item_icon
                    "bold" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.bold + "/" + menuItem.item_icon
                    else -> defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/icons/" + menuItem.item_icon
                }

                if (menuItem.item_type == "cart") {
                    pair.isCart = true
                    // badgeViewIdBase records the cart's index among enabled items, counted by
                    // increment. If several items are carts, the last one wins.
                    badgeViewIdBase = increment
                }

                pair.iconUrl = url
                pair.label = menuItem.item_name
                pair.isDefault = menuItem.is_default

                // HashMap keys are unique, so bottomMenuItemsById.size is the count of distinct
                // enabled positions. It decides whether every item gets a slot or the bar switches
                // to four items plus "More".
                if (bottomMenuItemsById.size <= 5) { // up to 5 → all fragments
                    val fragment = createFragment(true, menuItem)
                    fragment?.let {
                        backStack.add(pair)
                        drawerState.addFragment(it, fragmentCount)
                        fragments.add(it)
                    }
                    // item_position is used as an index into the raw items list. It must be a
                    // valid index there, or this lookup throws.
                    items?.let {
                        if (it[position].is_default == 1) defaultPosition = fragmentCount
                    }
                    fragmentCount++
                } else if (increment < 4) { // >5 → first 4 visible, 5th is "More"
                    val fragment = createFragment(true, menuItem)
                    fragment?.let {
                        backStack.add(pair)
                        drawerState.addFragment(it, fragmentCount)
                        fragments.add(it)
                    }
                    items?.let {
                        if (it[position].is_default == 1) defaultPosition = fragmentCount
                    }

                    // The "More" entry is inserted right after the fourth visible item. It is
                    // added only when a style exists, so without a style the counter is not bumped
                    // for it.
                    if (increment == 3 && bottomMenuItemsById.size > 5) {
                        val moreFragment = mBinding.bottomBar.moreFragment
                        if (bottomMenuStyle != null) {
                            val moreData = BottomMenuData()
                            moreData.enabled = allItemsValid   // reuse validation flag
                            moreData.isBlackIcon = bottomMenuStyle.bottom_menu_icon_colour_type_for_menu == "black"


                            bottomMenuStyle.bottom_menu_icon_for_menu?.let { icon ->
                                moreData.iconUrl = defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.icons?.flaticon + "/" + icon
                            }

                            bottomMenuStyle.bottom_menu_text_for_menu?.let { text ->
                                moreData.label = text
                            }

                            // The counter is advanced before adding "More", so it lands in the
                            // slot after the fourth item instead of overwriting it.
                            fragmentCount++
                            backStack.add(moreData)
                            drawerState.addFragment(moreFragment, fragmentCount)
                        }
                    }
                    fragmentCount++
                } else { // >5 → rest go into fragmentList
                    val fragment = createFragment(false, menuItem)
                    fragment?.let {
                        backStack.add(pair)
                        fragmentList.add(it)
                        // A default overflow item also gets an adapter fragment at the current
                        // counter, which is 5 in the 7-item example. Several default overflow
                        // items would all target that same slot, and fragmentCount is not advanced
                        // here.
                        if (menuItem.is_default == 1) {
                            val fragment = createFragment(true, menuItem)
                            fragment?.let {
                                defaultPosition = fragmentCount
                                drawerState.addFragment(it, fragmentCount)
                            }
                        }
                    }
                }
                increment++
            }
        }

        // The adapter must be fully populated before it is attached and the default position is
        // loaded.
        mBinding.fragment.setViewAdapter(drawerState)

        // This throws if no enabled item is marked default and mapped to a slot, since
        // defaultPosition stays null.
        loadFragmentForPosition(defaultPosition!!)

        var showText = false
        var showIcon = false

        var fontFamilyNormal: String? = null
        var fontFamilySelected: String? = null
        var fontFamilyItalic: String? = null
        var fontFamilyBold: String? = null
        var fontFamilyMedium: String? = null
        var fontSizeMedium: Float? = null

        // Once one lookup fails, the fonts after it stay null
        try {
            fontFamilyNormal = j2_2.q()
            fontFamilySelected = j2_2.s()
            fontFamilyBold = j2_2.p()
            fontFamilyItalic = j2_2.r()
            fontFamilyMedium = j2_2.o()
            fontSizeMedium = j2_2.n()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Text and icons show only when the style flag is exactly 1. A missing style leaves both
        // hidden.
        bottomMenuStyle?.let {
            if (it.bottom_menu_show_text == 1)
                showText = true

            if (it.bottom_menu_show_icon == 1)
                showIcon = true
        }

        val normal = ColorItem()
        normal.fontFamily = fontFamilyNormal
        val selected = ColorItem()
        selected.fontFamily = fontFamilySelected
        val bold = ColorItem()
        bold.fontFamily = fontFamilyBold
        val italic = ColorItem()
        italic.fontFamily = fontFamilyItalic
        val medium = ColorItem()
        medium.fontFamily = fontFamilyMedium
        medium.fontSize = fontSizeMedium

        // The shared Builder object is filled field by field. Every font item is set just above,
        // so the !! reads below cannot fail.
        val builder = BottomMenuConfig.Builder
        builder.items = backStack
        builder.fontNormal = normal
        builder.fontSelected = selected
        builder.fontBold = bold
        builder.fontItalic = italic
        builder.fontMedium = medium
        builder.showText = showText
        builder.showIcon = showIcon

        val bottomMenuConfig = BottomMenuConfig(
            items = builder.items!!,
            fontSelected = builder.fontSelected!!,
            fontNormal = builder.fontNormal!!,
            fontItalic = builder.fontItalic!!,
            fontBold = builder.fontBold!!,
            fontMedium = builder.fontMedium!!,
            showText = builder.showText,
            showIcon = builder.showIcon
        )

        // A style is required from here on. With no bottom_menu_style this throws, after the
        // fragments have already been loaded.
        val menuStyle = bottomMenuStyle!!
        val showGridView = menuStyle.bottom_menu_show_grid_view == 1
        val textColorModel = j2_2.y(menuStyle.bottom_menu_grid_view_icon_text_color_object?.app_data)
        val iconColorModel = j2_2.y(menuStyle.bottom_menu_grid_view_icon_color_object?.app_data)
        val tileBackgroundColorModel = j2_2.y(menuStyle.bottom_menu_grid_view_tile_background_color_object?.app_data)
        val tileBorderColorModel = j2_2.y(menuStyle.bottom_menu_grid_view_tile_border_color_object?.app_data)
        val gridBackgroundColorModel = j2_2.y(menuStyle.bottom_menu_grid_view_bg_color_object?.app_data)
        // This page background is used only when the style carries no page background color
        // object.
        var pageBackgroundColorModel = j2_2.A("#EEEEEE", "1")
        menuStyle.bottom_menu_grid_page_bg_color_object?.let {
            pageBackgroundColorModel = j2_2.y(it.app_data)
        }
        val showGridIcon = menuStyle.bottom_menu_grid_view_show_icon == 1
        val showGridText = menuStyle.bottom_menu_grid_view_show_text == 1
        // With no configured column count, the grid defaults to 2 columns.
        val gridColumns = menuStyle.bottom_menu_grid_view_column ?: 2
        // 1 = circle (also the fallback), 2 = rectangular, 3 = square
        val tileShape = when (menuStyle.bottom_menu_grid_view_tile_shape) {
            "reactangular" -> 2
            "square" -> 3
            else -> 1
        }

        val selectedTextData = menuStyle.bottom_menu_grid_view_selected_icon_text_color_object?.app_data
        val selectedTextColorModel: ColorModel? = if (selectedTextData != null) j2_2.z(selectedTextData) else null
        val selectedIconData = menuStyle.bottom_menu_grid_view_selected_icon_color_object?.app_data
        val selectedIconColorModel: ColorModel? = if (selectedIconData != null) j2_2.z(selectedIconData) else null
        val selectedTileBackgroundData = menuStyle.bottom_menu_grid_view_selected_tile_background_color_object?.app_data
        // Unlike the other selected colors, a missing tile background becomes an empty ColorModel
        // rather than null. So the grid builder always receives a non-null value here.
        val selectedTileBackgroundColorModel: ColorModel = if (selectedTileBackgroundData != null) j2_2.z(selectedTileBackgroundData) else ColorModel()
        val selectedTileBorderData = menuStyle.bottom_menu_grid_view_selected_tile_border_color_object?.app_data
        val selectedTileBorderColorModel: ColorModel? = if (selectedTileBorderData != null) j2_2.z(selectedTileBorderData) else null

        val moreMenuItem = BottomMenuData()
        menuStyle.bottom_menu_icon_for_menu?.let { moreMenuItem.iconUrl = it }
        menuStyle.bottom_menu_text_for_menu?.let { moreMenuItem.label = it }

        val gridMoreOrderConfig: BottomMenuConfig
        val bottomBarBackgroundColor: ColorModel?
        try {
            // Each color model contributes its first color item, if any
            var textColor = ColorItem()
            var iconColor = ColorItem()
            textColorModel.colorItems?.let { if (it.size > 0) textColor = it[0] }
            iconColorModel.colorItems?.let { if (it.size > 0) iconColor = it[0] }
            var tileBorderColor = ColorItem()
            tileBorderColorModel.colorItems?.let { if (it.size > 0) tileBorderColor = it[0] }
            var selectedTextColor = ColorItem()
            var selectedIconColor = ColorItem()
            selectedTextColorModel?.colorItems?.let { if (it.size > 0) selectedTextColor = it[0] }
            selectedIconColorModel?.colorItems?.let { if (it.size > 0) selectedIconColor = it[0] }
            var selectedTileBorderColor = ColorItem()
            selectedTileBorderColorModel?.colorItems?.let { if (it.size > 0) selectedTileBorderColor = it[0] }

            val gridBuilder = BottomMenuConfig.GridBuilder
            gridBuilder.backgroundColor = gridBackgroundColorModel
            gridBuilder.pageBackgroundColor = pageBackgroundColorModel
            gridBuilder.textColor = textColor
            gridBuilder.iconColor = iconColor
            gridBuilder.tileBackgroundColor = tileBackgroundColorModel
            gridBuilder.tileBorderColor = tileBorderColor
            gridBuilder.showGridView = showGridView
            gridBuilder.showIcon = showGridIcon
            gridBuilder.showText = showGridText
            gridBuilder.columns = gridColumns
            gridBuilder.tileShape = tileShape
            gridBuilder.moreMenuItem = moreMenuItem
            gridBuilder.selectedIconColor = selectedIconColor
            gridBuilder.selectedTextColor = selectedTextColor
            gridBuilder.selectedTileBackgroundColor = selectedTileBackgroundColorModel
            gridBuilder.selectedTileBorderColor = selectedTileBorderColor
            gridMoreOrderConfig = gridBuilder.build()
            bottomBarBackgroundColor = j2_2.m()
        } catch (e: Exception) {
            e.printStackTrace()
            // If any grid color step fails, the method returns before the bar gets its listener or
            // configs. The fragments loaded above stay in place.
            return
        }

        // Configuration failures are only printed, so the activity keeps running with a partially
        // configured bar.
        try {
            mBinding.bottomBar.apply {
                // The listener and both configs are set before refreshBottomBar, so the refresh
                // draws with the final data.
                setBottomBarEvent(this@HomeActivity)
                setBottomMenuConfig(bottomMenuConfig)
                bottomBarBackgroundColor?.let { setBottomBackgroundColor(it) }
                setMoreBottomMenuConfig(gridMoreOrderConfig)

                refreshBottomBar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
