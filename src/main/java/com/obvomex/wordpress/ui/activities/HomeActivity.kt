/*
 * Runs the app's main screen. It reads the stored DefaultData settings and builds either the
 * bottom tab bar or a single home screen from them. It also maps bottom items, drawer menu entries
 * and push notifications to fragments with their arguments. onCreate loads defaultData; then
 * setupBottomMenu fills drawerState, fragments, backStack and fragmentList, or one home fragment
 * goes in at position 0. bottomMenuItemsById, filled during setup, later drives
 * findBottomMenuIndex, and badgeViewIdBase drives updateCartBadge. mBinding must be inflated
 * before any view method runs, and the fragment builders need defaultData, whose !! reads throw
 * when a setting is missing.
 */
package com.obvomex.wordpress.ui.activities

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.dashboard.WebPageFragment
import app.theme.FlagViewModel
import app.contract.StartupContract
import app.common.DialogCallback
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import adapters.FragmentAdapter
import selbetra.BottomBarBinding
import app.theme.ThemeColors
import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuData
import app.model.ColorItem
import app.model.ColorModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import app.dashboard.MainMenuFragment
import java.util.HashMap
import logging.AppLogger
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.util.ViewUtils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import app.dashboard.MyOrdersFragment
import app.dashboard.PageDetailFragment
import app.dashboard.PostComposeListFragment
import app.dashboard.ProductCategoryFragment
import app.dashboard.CartFragment
import app.dashboard.SearchFragment
import app.dashboard.SettingsFragment
import app.dashboard.ProductListFragment
import app.dashboard.ChatFragment
import app.dashboard.PageListFragment
import app.dashboard.CategoryFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.DashboardFragment
import app.dashboard.CustomPostComposeListFragment
import app.dashboard.PagesListFragment
import app.dashboard.ProfileFragment2
import app.utility.Utils
import bottomnav.BottomBarListener
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import app.util.toBool
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import theme.AppTheme
import app.theme.ThemeMode
import app.dashboard.BottomSheetDialog as SettingsBottomSheet
import app.dashboard.StartupFragment
import insets.InsetsListener
import java.util.Locale
import webview.CookieRemovalCallback
import android.Manifest
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import chat.ChatConfig
import app.product.ui.DialogActionClickListener
import app.product.ui.ViewActionClickListener
import com.obvomex.chatlibrary.AMSChatViewImpl
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import extensions.showtoast
import floatingchat.FloatingChatValue
import app.dashboard.HomeFragment
import fragments.OfflineFragment
import app.dashboard.WebPageFragment as WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.NetworkStateObserver
import app.network.NetworkMessages
import app.network.OfflineMode
import bottommenu.BottomMenuData as BottomMenuItem

/**
 * HomeActivity - Main container activity that manages bottom navigation and fragment switching
 */
class HomeActivity : BaseActivity(), BottomBarListener {

    companion object {
        /**
         * Starting value of defaultPosition. setupBottomMenu moves it to the adapter position of
         * an item flagged is_default, so tab 0 opens first only when no item carries that flag.
         */
        const val DEFAULT_TAB = 0

        // True when the item's flaticon color is "black".
        @JvmStatic
        fun isBlackIcon(items: BottomMenuItems): Boolean {
            // Reading the color is wrapped so that any exception is printed and the item counts as
            // not black instead of stopping the menu build.
            try {
                if (items.item_icon_flaticon_color != null) {
                    items.item_icon_flaticon_color == ""
                    if (items.item_icon_flaticon_color == "black") {
                        return true
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Null, empty or any other color string ends here with false; the comparison is exact
            // and case-sensitive, so "Black" is also not black.
            return false
        }

        @JvmStatic
        fun showHomeFragment(activity: HomeActivity, fragment: WebPageFragment) {
            // Passes addToBackStack true, so the web page is pushed above the current tab as a new
            // screen rather than replacing a tab in the adapter.
            activity.showFragment(fragment, true)
        }

    }

    /**
     * Id of the last bottom-bar view that was handled. onBottomBarClick compares v.id with it to
     * tell a tap on a new tab from a second tap on the open tab. It starts at 0, so a first tap on
     * the view with id 0 is treated as a repeat tap.
     */
    var currentIndex = 0
    /**
     * Fragment currently shown for the selected tab, set by loadFragmentForPosition and
     * onBottomBarClick. onRequestPermissionsResult forwards request code 54 to it when it is a
     * WebPageFragment.
     */
    var currentFragment: Fragment? = null
    var binding: BottomBarBinding? = null

    /**
     * Settings loaded in onCreate and read by almost every method here. Several branches use !! on
     * nested fields of it, so a missing section throws at that point instead of falling back.
     */
    var defaultData: DefaultData? = null
    /**
     * Set together with hasListener by setListener.
     */
    var homeFragment: WebPageFragment? = null

    /**
     * Read only through hideOfflineView. onConnected checks isInitialized before calling it,
     * because reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var bottomNavAdapter: StartupContract
    /**
     * Adapter over supportFragmentManager that holds the tab fragments by position.
     * setupBottomMenu or the single-home path in onCreate adds to it and then hands it to
     * mBinding.fragment.setViewAdapter; loadFragmentForPosition reads it back through the view's
     * adapter.
     */
    val drawerState = FragmentAdapter(supportFragmentManager)
    /**
     * Adapter position loaded first after setup; loadFragmentForPosition reads it with !!, so it
     * must not be set to null.
     */
    var defaultPosition: Int? = DEFAULT_TAB
    /**
     * Tab fragments placed in the adapter by setup, not counting the "More" page or overflow
     * items. clearWebViewCaches walks this list to find web views.
     */
    val fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Active bottom items keyed by item_position; a later item with the same position replaces an
     * earlier one. Both setupBottomMenu and findBottomMenuIndex count positions by walking this
     * HashMap, so they see the same order, which is HashMap order and not the order of the server
     * list.
     */
    val bottomMenuItemsById = hashMapOf<Int, BottomMenuItems>()

    /**
     * Set by setListener. A repeat tap on a DashboardFragment tab reloads homeWebViewFragment only
     * while this is true.
     */
    var hasListener = false
    /**
     * Stays true only while every active item has a black flaticon color. The first pass of
     * setupBottomMenu settles it before any BottomMenuData is made, so each tab entry and the
     * "More" entry get the same final value.
     */
    var allItemsValid = true
    /**
     * Count of active items visited before the cart item, set when the cart item is reached.
     * updateCartBadge looks up the badge view at this value plus 600; it stays -1 when no cart
     * item is active.
     */
    var badgeViewIdBase = -1



    /**
     * FlagViewModel scoped to this activity. In offline mode, onCreate passes it to
     * NetworkStateObserver and observes its networkStatus LiveData to show online and offline
     * toasts.
     */
    val lifecycleObserver by viewModels<FlagViewModel>()
    /**
     * Inflated first thing in onCreate; every method that touches views goes through it and would
     * throw if called before that.
     */
    lateinit var mBinding: BottomBarBinding
    /**
     * Entries of the tab bar in display order, including the "More" entry and one entry per
     * overflow item. They are passed as the items of BottomMenuConfig, and
     * updateBottomBarVisibility shows the bar only when more than one entry exists.
     */
    val backStack: ArrayList<BottomMenuData> = arrayListOf()
    /**
     * Fragments of the items that did not fit in the tab bar (those after the fourth when more
     * than five are active). onMenuItemSelected indexes into it by the position chosen in the
     * "More" grid.
     */
    val fragmentList: ArrayList<Fragment> = arrayListOf()


    /**
     * Makes two passes. The first pass collects active items into bottomMenuItemsById and settles
     * allItemsValid. The second builds a tab entry and fragment per item: with five or fewer items
     * each one becomes a tab; with more, the first four become tabs, a "More" page takes the next
     * position, and the rest go to fragmentList. Example with 7 items and a style present: tabs at
     * positions 0-3, "More" at 4, and items 5-7 as overflow. It then loads the default tab and
     * configures the bar's fonts and grid colors.
     */
    fun setupBottomMenu(defaultData: DefaultData) {
        // Both values may be null; with no items the map stays empty, but the style is
        // dereferenced with !! further down and must be present.
        val items = defaultData.theme?.app_settings?.app_bottom_menu?.bottom_menu_items
        val bottomMenuStyle = defaultData.theme?.app_settings?.app_bottom_menu?.bottom_menu_style

        // First pass: only items with status 1 are kept, and one non-black icon among them turns
        // allItemsValid false for all entries built below.
        if (!items.isNullOrEmpty()) {
            items.forEach {
                if (it.status == 1) {
                    bottomMenuItemsById[it.item_position] = it
                    if (!isBlackIcon(it))
                        allItemsValid = false
                }
            }
        }
        // increment counts active items visited so far and decides whether an item is a visible
        // tab or overflow; fragmentCount is the adapter position the next fragment takes.
        var increment = 0
        var fragmentCount = 0
        bottomMenuItemsById.forEach {
            val position = it.key
            val menuItem = it.value

            if (menuItem.status == 1) {
                val pair = BottomMenuData()
                pair.enabled = allItemsValid
                pair.isBlackIcon = isBlackIcon(menuItem)

                // Builds the icon address from the icon type. "regular", "light" and "bold" use
                // aws_url, the directory and the icon name; "flaticon" and any other type also
                // insert user_id and app_id. Example: type "bold", directory "b", icon "cart.png"
                // gives aws_url + "/b/cart.png". A null part is written out as the text "null".
                val url = when (menuItem.item_icon_type) {
                    "flaticon" -> defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.icons?.flaticon + "/" + menuItem.item_icon
                    "regular" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.regular + "/" + menuItem.item_icon
                    "light" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.light + "/" + menuItem.item_icon
                    "bold" -> defaultData.aws_url + "/" + defaultData.aws_directory?.icons?.bold + "/" + menuItem.item_icon
                    else -> defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/icons/" + menuItem.item_icon
                }

                if (menuItem.item_type == "cart") {
                    pair.isCart = true
                    // Records increment (the item's index among active items), not its adapter
                    // position, which is what updateCartBadge adds 600 to.
                    badgeViewIdBase = increment
                }

                pair.iconUrl = url
                pair.label = menuItem.item_name
                pair.isDefault = menuItem.is_default

                if (bottomMenuItemsById.size <= 5) { // up to 5 → all fragments
                    // createFragment can return null (chat or main menu not enabled); then no bar
                    // entry or fragment is added, but fragmentCount still advances below, leaving
                    // that adapter position empty.
                    val fragment = createFragment(true, menuItem)
                    fragment?.let {
                        backStack.add(pair)
                        drawerState.addFragment(it, fragmentCount)
                        fragments.add(it)
                    }
                    // The default flag is read from the raw items list at index item_position, so
                    // item_position must be a valid index into bottom_menu_items or this throws.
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

                    // When the fourth visible tab has been placed and more than five items exist,
                    // the "More" entry takes the next position, but only if a menu style is
                    // present.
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

                            // Advances past the fourth tab's position before placing "More"; the
                            // fragmentCount++ after this block then moves on again. With tabs at
                            // 0-3 this puts "More" at 4 and leaves the counter at 5.
                            fragmentCount++
                            backStack.add(moreData)
                            drawerState.addFragment(moreFragment, fragmentCount)
                        }
                    }
                    fragmentCount++
                } else { // >5 → rest go into fragmentList
                    // Overflow items get a fragment built with fromLogin false. They are listed
                    // for the "More" grid but are not put in the adapter.
                    val fragment = createFragment(false, menuItem)
                    fragment?.let {
                        backStack.add(pair)
                        fragmentList.add(it)
                        // A default overflow item gets a second fragment, built with fromLogin
                        // true, at the current fragmentCount so it can be the first screen. The
                        // counter is not advanced here, so several default overflow items would
                        // share that position.
                        if (menuItem.is_default == 1) {
                            val fragment = createFragment(true, menuItem)
                            fragment?.let {
                                defaultPosition = fragmentCount
                                drawerState.addFragment(it, fragmentCount)
                            }
                        }
                    }
                }
                // Advances only for active items, so hidden items never use up one of the four tab
                // slots.
                increment++
            }
        }

        // The adapter is attached only after every fragment has been added, so the view sees the
        // full set of positions.
        mBinding.fragment.setViewAdapter(drawerState)

        // Loads the default tab before the bar itself is configured; the screen content appears
        // even if styling below fails.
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
            fontFamilyNormal = AppTheme.fontNormal
            fontFamilySelected = AppTheme.fontSelected
            fontFamilyBold = AppTheme.fontBold
            fontFamilyItalic = AppTheme.fontItalic
            fontFamilyMedium = AppTheme.fontMedium
            fontSizeMedium = AppTheme.fontSizeMedium
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both flags stay false without a style, so the bar would show neither labels nor icons.
        bottomMenuStyle?.let {
            if (it.bottom_menu_show_text == 1)
                showText = true

            if (it.bottom_menu_show_icon == 1)
                showIcon = true
        }

        // Each ColorItem here only carries a font family (and, for medium, a size); the colors
        // come later from the grid settings.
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

        // Builder is referenced without being constructed, so it is a single shared object; these
        // assignments overwrite whatever a previous call left there.
        val builder = BottomMenuConfig.Builder
        builder.items = backStack
        builder.fontNormal = normal
        builder.fontSelected = selected
        builder.fontBold = bold
        builder.fontItalic = italic
        builder.fontMedium = medium
        builder.showText = showText
        builder.showIcon = showIcon

        // The !! reads cannot fail here because every builder field was assigned just above.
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

        // Requires bottom_menu_style; a null style throws here, after the default tab has already
        // been loaded.
        val menuStyle = bottomMenuStyle!!
        val showGridView = menuStyle.bottom_menu_show_grid_view == 1
        val textColorModel = app.glue.ColorUtils.toColorModel(menuStyle.bottom_menu_grid_view_icon_text_color_object?.app_data)
        val iconColorModel = app.glue.ColorUtils.toColorModel(menuStyle.bottom_menu_grid_view_icon_color_object?.app_data)
        val tileBackgroundColorModel = app.glue.ColorUtils.toColorModel(menuStyle.bottom_menu_grid_view_tile_background_color_object?.app_data)
        val tileBorderColorModel = app.glue.ColorUtils.toColorModel(menuStyle.bottom_menu_grid_view_tile_border_color_object?.app_data)
        val gridBackgroundColorModel = app.glue.ColorUtils.toColorModel(menuStyle.bottom_menu_grid_view_bg_color_object?.app_data)
        // Page background of the "More" grid defaults to #EEEEEE at opacity "1" when the style
        // gives none.
        var pageBackgroundColorModel = app.glue.ColorUtils.colorModel("#EEEEEE", "1")
        menuStyle.bottom_menu_grid_page_bg_color_object?.let {
            pageBackgroundColorModel = app.glue.ColorUtils.toColorModel(it.app_data)
        }
        val showGridIcon = menuStyle.bottom_menu_grid_view_show_icon == 1
        val showGridText = menuStyle.bottom_menu_grid_view_show_text == 1
        // Grid column count falls back to 2 when the style leaves it out.
        val gridColumns = menuStyle.bottom_menu_grid_view_column ?: 2
        // 1 = circle (also the fallback), 2 = rectangular, 3 = square
        val tileShape = when (menuStyle.bottom_menu_grid_view_tile_shape) {
            "reactangular" -> 2
            "square" -> 3
            else -> 1
        }

        val selectedTextData = menuStyle.bottom_menu_grid_view_selected_icon_text_color_object?.app_data
        // Selected text, icon and tile-border colors stay null without data, while the selected
        // tile background falls back to an empty ColorModel, because the grid builder takes that
        // one as a model.
        val selectedTextColorModel: ColorModel? = if (selectedTextData != null) app.glue.ColorUtils.toColorModel(selectedTextData) else null
        val selectedIconData = menuStyle.bottom_menu_grid_view_selected_icon_color_object?.app_data
        val selectedIconColorModel: ColorModel? = if (selectedIconData != null) app.glue.ColorUtils.toColorModel(selectedIconData) else null
        val selectedTileBackgroundData = menuStyle.bottom_menu_grid_view_selected_tile_background_color_object?.app_data
        val selectedTileBackgroundColorModel: ColorModel = if (selectedTileBackgroundData != null) app.glue.ColorUtils.toColorModel(selectedTileBackgroundData) else ColorModel()
        val selectedTileBorderData = menuStyle.bottom_menu_grid_view_selected_tile_border_color_object?.app_data
        val selectedTileBorderColorModel: ColorModel? = if (selectedTileBorderData != null) app.glue.ColorUtils.toColorModel(selectedTileBorderData) else null

        val moreMenuItem = BottomMenuData()
        // Unlike the "More" tab entry built above, which gets a full address, this grid item keeps
        // the raw icon name as its iconUrl.
        menuStyle.bottom_menu_icon_for_menu?.let { moreMenuItem.iconUrl = it }
        menuStyle.bottom_menu_text_for_menu?.let { moreMenuItem.label = it }

        // Any failure while building the grid config returns before the bar gets its listener or
        // configs, so the bar stays unconfigured while the default tab is already shown.
        val gridMoreOrderConfig: BottomMenuConfig
        val bottomBarBackgroundColor: ColorModel?
        try {
            // Each color model contributes its first color item, if any
            var textColor = ColorItem()
            var iconColor = ColorItem()
            textColorModel.colors?.let { if (it.size > 0) textColor = it[0] }
            iconColorModel.colors?.let { if (it.size > 0) iconColor = it[0] }
            var tileBorderColor = ColorItem()
            tileBorderColorModel.colors?.let { if (it.size > 0) tileBorderColor = it[0] }
            var selectedTextColor = ColorItem()
            var selectedIconColor = ColorItem()
            selectedTextColorModel?.colors?.let { if (it.size > 0) selectedTextColor = it[0] }
            selectedIconColorModel?.colors?.let { if (it.size > 0) selectedIconColor = it[0] }
            var selectedTileBorderColor = ColorItem()
            selectedTileBorderColorModel?.colors?.let { if (it.size > 0) selectedTileBorderColor = it[0] }

            // GridBuilder is also a shared object, so every field is set here before build() to
            // avoid keeping values from an earlier call.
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
            bottomBarBackgroundColor = AppTheme.bottomBarColorModel
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // The listener is set first, then the tab config, background and "More" config;
        // refreshBottomBar runs last so the bar is drawn with all of them in place.
        try {
            mBinding.bottomBar.apply {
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




    // A header flag that is set but not 1 turns the header off; a missing flag keeps it on.
    fun hasHeader(): Boolean {
        if (defaultData?.theme?.dashboard_screen?.is_enable_header != null
            && defaultData?.theme?.dashboard_screen?.is_enable_header != 1) {
            return false
        }
        return true
    }

    /**
     * Records the home web page fragment and turns on the reload that onBottomBarClick does on a
     * repeat tap of the dashboard tab.
     */
    fun setListener(homeFragment: WebPageFragment) {
        hasListener = true
        this.homeFragment = homeFragment
    }

    /**
     * Returns true when the menu is enabled and either the primary or the secondary menu status is
     * 1. Otherwise, when primary_menu is absent, it returns true if customer information is
     * enabled or menu_type is not empty; in all other cases it returns false.
     */
    fun shouldShowDrawerMenu(): Boolean {
        val menu = defaultData?.theme?.app_settings?.menu
        if (menu?.enable_menu == 1) {
            if (menu?.primary_menu_status == 1) return true
            if (menu?.secondary_menu_status == 1) return true
        }

        // This branch is also reached when defaultData, theme, app_settings or menu is null, and
        // the !! chain below then throws for a null defaultData, theme or app_settings.
        if (defaultData?.theme?.app_settings?.menu?.primary_menu == null) {
            val hasMenuType = !defaultData?.theme?.app_settings?.menu?.menu_type.isNullOrEmpty()
            val customerInformation = defaultData!!.theme!!.app_settings!!.customer_information
            return customerInformation?.enable_customer_information_bool == 1 || hasMenuType
        }
        return false
    }

    /**
     * True only for exactly one "web_view" block, or for a "home_header" block followed by a
     * "web_view" block. An empty list or any other mix gives false. Callers then open the last
     * block's URL as the home screen.
     */
    fun isWebViewOnlyDashboard(dashboardList: List<DashboardDataItem>): Boolean {
        return when {
            dashboardList.size == 1 && dashboardList[0].style.view_type == "web_view" ->
                true

            dashboardList.size == 2 &&
                    dashboardList[0].style.view_type == "home_header" &&
                    dashboardList[1].style.view_type == "web_view" ->
                true

            else -> false
        }
    }

    /**
     * BACK swaps the fragment at the current adapter position for the given one. MENU selects the
     * main-menu tab when findBottomMenuIndex finds it among the first four tabs; otherwise it
     * pushes a new MainMenuFragment on top. Exceptions are printed and ignored.
     */
    fun handleLeftButton(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        try {
            when (leftButton) {
                AMSTitleBar.LeftButton.BACK -> {
                    replaceFragment(fragment)
                }

                AMSTitleBar.LeftButton.MENU -> {
                    val menuIndex = findBottomMenuIndex("main_menu", null)
                    if (menuIndex == -1) {
                        showFragment(
                            MainMenuFragment(),
                            false
                        )
                    } else {
                        setCurrentPosition(menuIndex)
                    }
                }

                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }




    private var selectedIndex: Int = 0


    /** Creates and returns a Fragment based on the given BottomMenuItems.
     * Configures the fragment’s arguments depending on item_type */
    fun createFragment(fromLogin: Boolean, items: BottomMenuItems): Fragment? {
        // Starts as a plain Fragment. Item types whose branch leaves it unchanged (chat without
        // theme or add-on data, or main_menu when an exception is caught) return this empty
        // fragment with the bundle.
        var fragment: Fragment = Fragment()
        var bundle = Bundle()
        var individualId: String? = null;
        // fromBottom mirrors the caller's flag; a few branches below overwrite it with true.
        bundle.putBoolean("fromBottom", fromLogin)
        bundle.putString("postTitle", items.item_name)
        // An empty id leaves individualId null, and the branches below use isNullOrEmpty on it to
        // choose between a list screen and a single-item screen.
        if (items.invidual_selected_item_id.length > 0) {
            individualId = items.invidual_selected_item_id
        }
        var msg = "itemType = ${items.item_type}, slug = ${items.slug}, rest base = ${items.rest_base}, individual_id = ${individualId}, post type = ${items.post_type}"
        AppLogger.log(HomeActivity::class.java.name,msg)
        when (items.item_type) {
            "home" -> {
                var dashboardItems =
                    ApiData.ApiDataHolder.instance.getDashboardData(this)
                if (ViewUtils.isValidList(dashboardItems)) {
                    // Filter only enabled items
                    val enabledItems = dashboardItems!!.filter { it.enable == 1 }
                    // Only enabled dashboard blocks count. A web-view-only layout opens the last
                    // block's first target URL in a WebPageFragment; any other layout, or a
                    // missing URL, falls back to DashboardFragment.
                    val shouldLoadWebView = enabledItems.isNotEmpty() && isWebViewOnlyDashboard(enabledItems)
                    if (shouldLoadWebView) {
                        val lastItem = enabledItems.last()
                        if (lastItem.style.view_type == "web_view" && lastItem.value != null && lastItem.value.isNotEmpty()) {
                            fragment = WebPageFragment()
                            bundle.putString("url", lastItem.value[0].target_url)
                            bundle.putBoolean("fromBottom", true)
                            // With the dashboard header on, the home header is shown and the web
                            // page's own header is disabled; without it, both flags are false.
                            if (hasHeader()) {
                                bundle.putBoolean("show_home_header", true)
                                bundle.putBoolean("disable_webview_header", true)
                            } else {
                                bundle.putBoolean("show_home_header", false)
                                bundle.putBoolean("disable_webview_header", false)
                            }
                            bundle.putBoolean("fromBottom", true);
                        } else {
                            fragment = DashboardFragment()
                        }
                    } else {
                        fragment = DashboardFragment()
                    }
                } else {
                    fragment = DashboardFragment()
                }
            }

            "orders" -> {
                fragment = MyOrdersFragment()
            }

            "search" -> {
                // The slug picks the search flags. "page" also sets search_custom and passes
                // rest_base, "post" searches posts, and any other slug runs a custom search on its
                // rest_base.
                when (items.slug) {
                    "post" -> {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_post", true)
                    }

                    "page" -> {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_page", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", items.rest_base)
                    }

                    "product" -> {
                        // The service value decides whether products are searched as a custom post
                        // type with rest_base or through the product search.
                        if (defaultData?.service == 4) {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", items.rest_base)
                        } else {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_product", true)
                        }
                    }

                    else -> {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", items.rest_base)
                    }
                }
            }

            "post_search" -> {
                fragment = SearchFragment()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_post", true)
            }

            "cart" -> {
                fragment = CartFragment()
            }

            "settings" -> {
                fragment = SettingsFragment()
            }

            "chat" -> {
                // Chat opens only when the support add-on has status 1 and at least one module
                // with module_status 1. When add-ons exist but no module qualifies, null is
                // returned so the tab is skipped; without theme or add-on data the plain fragment
                // is kept.
                try {
                    var supportModuleEnabled = false
                    var isValidModule = false;

                    if (defaultData?.theme != null &&
                        defaultData?.theme?.subscription_add_ons != null
                    ) {
                        val customerSupportModules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules

                        if (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1) {
                            supportModuleEnabled = true
                        }

                        if (supportModuleEnabled) {
                            if (customerSupportModules?.data != null &&
                                customerSupportModules.data.isNotEmpty()
                            ) {
                                for (datum in customerSupportModules.data) {
                                    if (datum.module_status != null &&
                                        datum.module_status == 1
                                    ) {
                                        isValidModule = true
                                    }
                                }
                            }
                        }

                        if (isValidModule) {
                            val chatFragArgs = Bundle().apply {
                                putBoolean("fromBottom", true)
                            }
                            fragment = ChatFragment().apply { arguments = chatFragArgs }
                        } else {
                            return null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "pages" -> {
                fragment = PagesListFragment()
                bundle.putString("postTitle", items.item_name )
            }

            "post_categories" -> {
                fragment = CategoryFragment()
                bundle.putBoolean("custom_api", false)
                bundle.putString("postTitle", items.item_name)
            }

            "profile" -> {
                fragment = ProfileFragment2()
            }

            "main_menu" -> {
               // With a menu section present, customer information enabled is enough; otherwise
               // menu_type must be non-empty. A null menu_type makes the !! throw, which the catch
               // prints, leaving the plain fragment.
               try {
                    var isMainMenuEnabled = defaultData?.theme != null &&
                            defaultData?.theme?.app_settings != null &&
                            defaultData?.theme?.app_settings?.menu != null

                    if(isMainMenuEnabled)
                    {
                        var isMenuTypeValid =
                            defaultData?.theme?.app_settings?.menu?.menu_type?.let { it.length > 0 }!!

                        val enableCustomerInformation = defaultData?.theme?.app_settings?.customer_information?.enable_customer_information_bool
                        val isEnableCustomerInfoKey = (enableCustomerInformation != null && enableCustomerInformation == 1)
                        if(isEnableCustomerInfoKey){
                            isMainMenuEnabled = true
                        } else {
                            isMainMenuEnabled = isMenuTypeValid
                        }
                    }

                    // Null tells setupBottomMenu to skip this tab.
                    if(isMainMenuEnabled) fragment = MainMenuFragment()
                    else return null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "taxonomy" -> {
                // Product categories: with service 4 they are listed as a custom taxonomy, or a
                // chosen category opens its custom posts. Otherwise the store's category screen is
                // used, or a product list filtered by the chosen category.
                if (items.slug == "product_cat") {
                    if (defaultData?.service==4) {
                        if(individualId.isNullOrEmpty()){
                            fragment = CategoryFragment()
                            val rest_base = items.rest_base
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", rest_base);
                            bundle.putString("id", individualId);
                            bundle.putString("post_type", items.post_type);
                            bundle.putString("slug", items.slug);
                            bundle.putString("title",items.item_title)
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            // Requires the custom-posts API address; a missing one throws here, as
                            // this branch has no catch.
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            // Example: base "B", post type "product", rest base "product_cat", id
                            // "12", title "Shoes" gives
                            // "B/product?product_cat=12&taxonomy_title=Shoes". Values are inserted
                            // as they are, without URL encoding.
                            val fullApiUrl = "$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}&taxonomy_title=${items.item_title}"
                            bundle.putString("url", fullApiUrl)
                        }
                    } else if(individualId.isNullOrEmpty()){
                        fragment = ProductCategoryFragment()
                        // The category screen receives the all-categories address with
                        // "?category=" appended; a missing address becomes the text
                        // "null?category=".
                        bundle.putString("category_url", defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category=")
                        bundle.putString("category_title", items.item_name)
                    }else{
                        fragment = ProductListFragment()
                        // The pair holds the sort field first and the direction second, so first
                        // goes to order_by and second to order.
                        val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                        val orderBy = pairItem.first
                        val order = pairItem.second
                        bundle.putString("order", order)
                        bundle.putString("order_by", orderBy)
                        bundle.putString(
                            "productListTitle",
                            items.item_name ?: ""
                        )
                        // Example: search address "S", category "12", name "Shoes" gives
                        // "S?category=12&category_title=Shoes"; the filter address always asks for
                        // on_sale=1.
                        bundle.putString(
                            "product_url",
                            defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                    "?category="+items.invidual_selected_item_id+
                                    "&category_title="+(items.item_name ?: "")
                        )
                        bundle.putString(
                            "filter_url",
                            defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl+
                                    "?on_sale=1"
                        )
                    }
                } else if (items.slug == "category") {
                    // Post categories: with no chosen id, the category list is built from the
                    // standard API (custom_api false); with an id, that category's posts are
                    // listed.
                    if(items.post_type == "posts"){
                        if(individualId.isNullOrEmpty()){
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", false)
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("slug", items.slug)
                        }else{
                            fragment = PostComposeListFragment();
                            bundle.putString("categories",individualId);
                            bundle.putString("category_title", items.item_title);
                            bundle.putBoolean("allPost", true);
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                        }
                    }else{
                        // Categories of other post types use the custom API; a chosen id opens the
                        // custom-post list at base/post_type?rest_base=id.
                        if(individualId.isNullOrEmpty()){
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString(
                                "rest_base",
                                items.rest_base
                            )
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("item_type", items.item_type)
                            bundle.putString("slug", items.slug)
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("id", individualId)
                            bundle.putString("category_title", items.item_title)
                            bundle.putString("slug", items.slug)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            val fullApiUrl ="$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}"
                            bundle.putString("url", fullApiUrl)
                        }
                    }
                } else {
                    // Any other taxonomy with no chosen id opens a custom-API list; with an id,
                    // product tags open a product list and the rest open custom posts.
                    if(individualId.isNullOrEmpty()){
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", items.rest_base)
                        bundle.putString("post_type", items.post_type)
                        bundle.putString("item_type", items.item_type)
                        bundle.putString("slug", items.slug)
                    }else{
                        if(items.slug == "product_tag"){
                            fragment = ProductListFragment()
                            val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = pairItem.first
                            val order = pairItem.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString(
                                "productListTitle",
                                items.item_name ?: ""
                            )
                            // For product tags, the product search address carries an empty
                            // category and the item name as title; the chosen tag id does not
                            // appear in it.
                            bundle.putString(
                                "product_url",
                                defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                        "?category=&category_title=" + (items.item_name ?: "")
                            )
                            bundle.putString(
                                "filter_url",
                                defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl +
                                        "?on_sale=1"
                            )
                        }else{
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            bundle.putString("id", individualId)
                            bundle.putString("post_type", items.post_type)
                            bundle.putString("category_title", items.item_title)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            val fullApiUrl = "$apiBaseUrl/${items.post_type}?${items.rest_base}=${individualId}"
                            bundle.putString("url", fullApiUrl)
                        }
                    }
                }
            }

            "page_list" -> {
                // page_list and blog_list open the whole list when no id is chosen, or the detail
                // screen of that page or post.
                if(individualId.isNullOrEmpty()){
                    fragment = PagesListFragment()
                } else{
                    fragment = PageDetailFragment()
                    bundle.putString("pageId", individualId)
                }
            }

            "blog_list" -> {
                if(individualId.isNullOrEmpty()){
                    fragment = PostComposeListFragment()
                }else{
                    fragment = PageDetailFragment()
                    bundle.putString("postId", individualId)
                    bundle.putBoolean("fromPost", true)
                }
            }

            "web_view" -> {
                fragment = WebPageFragment()
                bundle.putString("url", items.web_view_url)
            }

            "post_type" -> {
                if (items.slug == "page") {
                    if(individualId.isNullOrEmpty()){
                        fragment = PagesListFragment()
                    }else{
                        // Reads the CMS web-view switch with !!, so a missing setting throws. When
                        // on, a chosen page opens in a WebPageFragment with the id and rest base;
                        // when off, it opens in PageDetailFragment.
                        val isPageWebView = defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it.toInt()) }!!
                        if(isPageWebView == true){
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", items.web_view_url)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }else{
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", individualId)
                        }

                    }
                } else if (items.slug == "post") {
                    if(individualId.isNullOrEmpty()){
                        fragment = PostComposeListFragment()
                        bundle.putBoolean("allPost", true);
                    }else{
                        // Posts use the post settings switch, also read with !!; when on, only the
                        // item's web URL is passed.
                        val isPostWebView = defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                        if(isPostWebView == true){
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                        }else{
                            fragment = PageDetailFragment()
                            bundle.putString("postId", individualId)
                            bundle.putBoolean("fromPost", true)
                        }
                    }
                } else if (items.slug == "product") {
                    // With service 4, the product list comes from the custom-posts API at
                    // base/product, and a single product always opens as a web page.
                    if (defaultData?.service == 4) {
                        if(individualId.isNullOrEmpty()){
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", items.slug)
                            val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                            val fullApiUrl = "$apiBaseUrl/${items.slug}"
                            bundle.putString("url", fullApiUrl)
                        }
                        else{
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", items.web_view_url)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }
                    } else {
                        if(individualId.isNullOrEmpty()){
                            fragment = ProductListFragment()
                            val pairItem = Utils.getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = pairItem.first
                            val order = pairItem.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString(
                                "productListTitle",
                                items.item_name ?: ""
                            )
                            bundle.putString(
                                "product_url",
                                defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl +
                                        "?category=&category_title="
                            )
                            bundle.putString(
                                "filter_url",
                                defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl +
                                        "?on_sale=1"
                            )
                        }else{
                            // For a chosen product, the product settings switch picks a web page
                            // or the native detail screen.
                            val isProductWebView = defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                            if(isProductWebView == true){
                                fragment = WebPageFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("rest_base", items.rest_base);
                                bundle.putString("id", individualId);
                            }else{
                                fragment = ProductDetailFragment()
                                // The id must be numeric; toInt throws NumberFormatException
                                // otherwise, and nothing here catches it.
                                bundle.putInt("product_id", individualId.toString().toInt())
                            }
                        }
                    }
                } else {
                    // Other post types: the list uses base/rest_base. A chosen item opens as a web
                    // page when post web view is on, as a web page with custom_api when the slug
                    // is "attachment", and otherwise in PageDetailFragment through the custom API.
                    if(individualId.isNullOrEmpty()){
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", items.slug)
                        bundle.putString("rest_base", items.rest_base)
                        val apiBaseUrl = defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                        val fullApiUrl = "$apiBaseUrl/${items.rest_base}"
                        bundle.putString("url", fullApiUrl)
                    }else{
                        val isPostWebView = defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { ViewUtils.toBoolean(it) }!!
                        if(isPostWebView == true){
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                        }
                        else if (items.slug == "attachment") {
                            fragment = WebPageFragment()
                            bundle.putString("url", items.web_view_url)
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", items.rest_base);
                            bundle.putString("id", individualId);
                        }
                        else{
                            fragment = PageDetailFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", items.rest_base)
                            bundle.putString("id", individualId)
                        }
                    }
                }
            }

            else -> {
                // Unknown item types fall back to a web page at the item's web_view_url.
                fragment = WebPageFragment()
                bundle.putString("url", items.web_view_url)
            }
        }
        // Arguments are set once here, so this bundle replaces any arguments a branch attached
        // earlier.
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * Switches tabs by hiding and showing fragments instead of replacing them, so each tab keeps
     * its state. The target comes from the adapter's fragmentHash. It is shown if the manager
     * already holds the tag equal to the position; otherwise it is added to ams_home_container
     * under that tag. The commit runs at once so primaryFragment can be updated right after it.
     * currentPosition is updated even when the position has no fragment.
     */
    override fun loadFragmentForPosition(position: Int) {
        AppLogger.log("ViewPager position ", position.toString())
        val scrollableFragment = mBinding.fragment
        scrollableFragment.apply {
            val adapter = this.adapter
            if (adapter != null) {
                val fragmentManager: FragmentManager = adapter.fragmentManager
                val availableItems = adapter.fragmentHash
                try {
                    val currentFragment = fragmentManager.primaryNavigationFragment
                    val fragment: Fragment? = availableItems[position]
                    var transaction = fragmentManager.beginTransaction()
                    Log.i("Base Library" ,"Inside load fragment")
                    if (fragment != null) {
                        // Both the manager's primary navigation fragment and the adapter's
                        // recorded primary are hidden, so no earlier tab stays visible under the
                        // new one.
                        currentFragment?.let { transaction.hide(it) }
                        val primaryFragment: Fragment? = adapter.primaryFragment
                        if (primaryFragment != null) {
                            try {
                                transaction.hide(primaryFragment)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (fragmentManager.findFragmentByTag(position.toString()) != null) {
                            Log.i("Base Library" ,"Inside show fragment")
                            transaction.show(fragment)
                        } else {
                            Log.i("Base Library" ,"Inside create fragment")
                            val fragmentToAdd = availableItems[position]

                            if (fragmentToAdd != null) {
                                transaction.add(
                                    R.id.ams_home_container,
                                    fragmentToAdd,
                                    position.toString()
                                )
                            }

                            transaction.show(fragment)
                        }
                        // A fragment that is already added is also attached, which brings back a
                        // tab that had been detached.
                        if (fragment.isAdded) {
                            transaction.attach(fragment)
                        }
                        // The new tab becomes the primary navigation fragment, and the next switch
                        // hides it through the same lookup.
                        transaction.setReorderingAllowed(true)
                        transaction.setPrimaryNavigationFragment(fragment)
                        transaction.commitNowAllowingStateLoss()
                        adapter.primaryFragment = fragment
                        // The tab's screen reads the cart again: a change made on another tab shows.
                        (adapter.fragmentMap[position] as? app.common.BaseFragment<*, *, *>)?.refreshCart()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                currentPosition = position
            }
        }
        // Read from the view after the switch, so it is set even when the transaction failed.
        currentFragment = mBinding.fragment.getFragment(position)
    }

    /**
     * Updates the bar highlight first, then loads the tab, then removes any screens pushed above
     * that position, so selecting a tab always lands on its root screen.
     */
    override fun setCurrentPosition(position: Int) {
        mBinding.bottomBar.updateSelection(position)
        loadFragmentForPosition(position)
        mBinding.fragment.removeFragmentsAbove(position)
    }






    /**
     * Builds a screen for a push notification. It follows the same item-type mapping as
     * createFragment, but reads the handler's getters and uses the static ApiData accessors. It
     * returns null when the main menu or chat is not enabled.
     */
    fun createFragmentForItem(handler: NotificationHandler): Fragment? {
        var fragment: Fragment? = Fragment()
        val bundle = Bundle()
        bundle.putString("postTitle", handler.getItem_title())
        var itemId: String? = null
        // An empty item id becomes null, which selects the list screens below.
        if (handler.getItem_id().isNotEmpty()) {
            itemId = handler.getItem_id()
        }
        when (handler.getItem_type()) {
            "home" -> {
                // The static ApiData accessors need an instance, so one is created if none exists
                // yet.
                if (ApiData.instance == null) ApiData.instance = ApiData()
                val dashboardList = ApiData.getDashboardData(this)
                if (dashboardList != null && dashboardList.isNotEmpty()) {
                    val enableDashboard = java.util.ArrayList<DashboardDataItem>()
                    for (i in dashboardList.indices) {
                        val view: DashboardDataItem = dashboardList[i]
                        if (view.enable == 1) enableDashboard.add(view)
                    }
                    // Same web-view-only rule as for the home tab: the last enabled block's first
                    // value supplies the URL, otherwise DashboardFragment.
                    if (enableDashboard.isNotEmpty() && isWebViewOnlyDashboard(enableDashboard)) {
                        val enabledItem: com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem = enableDashboard.get(enableDashboard.size - 1);
                        if (enabledItem.style.view_type == "web_view") {
                            val values = enabledItem.value
                            if (values != null && values.isNotEmpty()) {
                                val item: Value = values[0]
                                fragment = WebPageFragment()
                                bundle.putString("url", item.target_url)
                                bundle.putBoolean("fromBottom", true)
                                if (hasHeader()) {
                                    bundle.putBoolean("show_home_header", true)
                                    bundle.putBoolean("disable_webview_header", true)
                                } else {
                                    bundle.putBoolean("show_home_header", false)
                                    bundle.putBoolean("disable_webview_header", false)
                                }
                                bundle.putBoolean("fromBottom", true)
                            } else {
                                fragment = DashboardFragment()
                            }
                        } else {
                            fragment = DashboardFragment()
                        }
                    } else {
                        fragment = DashboardFragment()
                    }
                } else {
                    fragment = DashboardFragment()
                }
            }

            "search" -> when (handler.getSlug()) {
                "product" -> {
                    if (defaultData != null && defaultData!!.service == 4) {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", handler.getRest_base())
                    } else {
                        fragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_product", true)
                    }
                }

                "post" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_post", true)
                }

                "page" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_page", true)
                    bundle.putBoolean("search_custom", true)
                    bundle.putString("rest_base", handler.getRest_base())
                }

                else -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_custom", true)
                    bundle.putString("rest_base", handler.getRest_base())
                }
            }

            "post_search" -> {
                fragment = SearchFragment()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_post", true)
            }

            "cart" -> fragment = CartFragment()
            "main_menu" -> {
                try {
                    var mainMenu = false
                    if (defaultData != null && defaultData!!.theme != null) {
                        if (defaultData!!.theme!!.app_settings != null) {
                            if (defaultData!!.theme!!.app_settings?.menu != null) {
                                // A null menu_type makes the !! throw; the catch prints it and the
                                // initial plain Fragment is returned.
                                mainMenu =
                                    defaultData!!.theme!!.app_settings?.menu?.menu_type!!.isNotEmpty() || defaultData!!.theme!!.app_settings?.customer_information?.enable_customer_information_bool == 1
                            }
                        }
                    }
                    if (!mainMenu) {
                        fragment = null
                    } else {
                        fragment = MainMenuFragment()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "web_view" -> {
                fragment = WebPageFragment()
                bundle.putString("url", handler.getWeb_view_url())
            }

            "chat" -> try {
                var chatModules = false
                // Chat needs the add-on status 1 and at least one module with module_status 1;
                // otherwise fragment becomes null and null is returned.
                if (defaultData != null && defaultData?.theme != null) {
                    if (defaultData?.theme?.subscription_add_ons != null) {
                        val modules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules
                        chatModules =
                            defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1
                        var enableModule = false
                        if (modules != null) {
                            if (chatModules) {
                                if (modules.data != null && modules.data!!.size > 0) {
                                    for (i in modules.data!!.indices) {
                                        if (modules.data!!.get(i).module_status == 1) {
                                            enableModule = true
                                        }
                                    }
                                }
                            }
                        }
                        if (!enableModule) {
                            fragment = null
                        } else {
                            val args = Bundle()
                            args.putBoolean("fromBottom", true)
                            fragment?.setArguments(args)
                            fragment = ChatFragment()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            "orders" -> fragment = MyOrdersFragment()
            "profile" -> fragment = ProfileFragment2()
            "pages" -> {
                fragment = PagesListFragment()
                bundle.putString("postTitle", handler.getItem_title())
            }

            "page_list" -> if (itemId.isNullOrEmpty()) {
                fragment = PagesListFragment()
            } else {
                fragment = PageDetailFragment()
                bundle.putString("pageId", itemId)
            }

            "blog_list" -> if (itemId.isNullOrEmpty()) {
                fragment = PostComposeListFragment()
            } else {
                fragment = PageDetailFragment()
                bundle.putString("postId", itemId)
                bundle.putBoolean("fromPost", true)
            }

            "post_categories" -> {
                fragment = CategoryFragment()
                bundle.putBoolean("custom_api", false)
                bundle.putString("postTitle", handler.getItem_title())
            }

            "taxonomy" -> if (handler.getSlug() == "category") {
                // Post categories with no id get no rest_base here, unlike the bottom-menu
                // builder; a chosen id lists that category's posts.
                if (handler.getPost_type() == "posts") {
                    if (itemId.isNullOrEmpty()) {
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", false)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("slug", handler.getSlug())
                    } else {
                        fragment = PostComposeListFragment()
                        bundle.putString("categories", itemId)
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putBoolean("allPost", true)
                        bundle.putString("rest_base", handler.getRest_base())
                    }
                } else {
                    if (itemId.isNullOrEmpty()) {
                        fragment = PageListFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("item_type", handler.getItem_type())
                        bundle.putString("slug", handler.getSlug())
                    } else {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putString("slug", handler.getSlug())
                        // base/post_type?rest_base=id, built with !! on the custom-posts address.
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId)
                    }
                }
            } else if (handler.getSlug() == "product_cat") { // product category
                if (defaultData != null && defaultData!!.service == 4) {
                    if (itemId.isNullOrEmpty()) {
                        fragment = CategoryFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("title", handler.getItem_title())
                    } else {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId + "&taxonomy_title=" + handler.getItem_title())
                    }
                } else if (itemId.isNullOrEmpty()) {
                    fragment = ProductCategoryFragment()
                    bundle.putString("category_url", defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category=")
                    bundle.putString("category_title", handler.getItem_title())
                } else {
                    fragment = ProductListFragment()
                    if (ApiData.instance == null)
                        ApiData.instance = ApiData()
                    // The pair's second value is the direction and its first the sort field.
                    val p = Utils.getDefaultSortOrder(
                        ApiData.getSettingsData(
                            this
                        )
                    )
                    bundle.putString("order", p.second)
                    bundle.putString("order_by", p.first)
                    bundle.putString("productListTitle", handler.getItem_title())
                    // Uses the raw item id from the handler; the title is appended unencoded.
                    bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=" + handler.getItem_id() + "&category_title=" + handler.getItem_title())
                    bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
                }
            } else if (itemId.isNullOrEmpty()) {
                fragment = PageListFragment()
                bundle.putBoolean("custom_api", true)
                bundle.putString("rest_base", handler.getRest_base())
                bundle.putString("post_type", handler.getPost_type())
                bundle.putString("item_type", handler.getItem_type())
                bundle.putString("slug", handler.getSlug())
            } else if (handler.getSlug() == "product_tag") { // product tag
                fragment = ProductListFragment()
                if (ApiData.instance == null)
                    ApiData.instance = ApiData()
                val p = Utils.getDefaultSortOrder(
                    ApiData.getSettingsData(
                        this
                    )
                )
                bundle.putString("order", p.second)
                bundle.putString("order_by", p.first)
                bundle.putString("productListTitle", handler.getItem_title())
                bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + handler.getItem_title())
                bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
            } else { // other taxonomies open as custom posts
                fragment = CustomPostComposeListFragment()
                bundle.putString("slug", handler.getSlug())
                bundle.putString("id", itemId)
                bundle.putString("post_type", handler.getPost_type())
                bundle.putString("category_title", handler.getItem_title())
                bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getPost_type() + "?" + handler.getRest_base() + "=" + itemId)
            }

            "post_type" -> if (handler.getSlug() == "page") {
                if (itemId.isNullOrEmpty()) {
                    fragment = PagesListFragment()
                } else {
                    run {
                        // The CMS web-view switch is read with !!, so a missing setting throws
                        // here.
                        if (defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.let { it == 1 }!!) {
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", handler.getWeb_view_url())
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", itemId)
                        }
                    }
                }
            } else if (handler.getSlug() == "post") { // default wordpress
                if (itemId.isNullOrEmpty()) {
                    fragment = PostComposeListFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    // A post opens as a web page only when post web view is on and the
                    // notification carries a web URL; otherwise the native detail screen is used.
                    if (defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { it == 1 }!! && handler.getWeb_view_url().isNotEmpty()) {
                        fragment = WebPageFragment()
                        bundle.putString("url", handler.getWeb_view_url())
                        bundle.putString("id", handler.getItem_id())
                        bundle.putString("title", handler.getItem_title())
                    } else {
                        fragment = PageDetailFragment()
                        bundle.putString("postId", itemId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
            } else if (handler.getSlug() == "product") {
                if (defaultData != null && defaultData!!.service == 4) {
                    if (itemId.isNullOrEmpty()) {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", handler.getSlug())
                        bundle.putString("id", itemId)
                        bundle.putString("post_type", handler.getPost_type())
                        bundle.putString("category_title", handler.getItem_title())
                        bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getSlug())
                    } else {
                        fragment = WebPageFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("url", handler.getWeb_view_url())
                        bundle.putString("rest_base", handler.getRest_base())
                        bundle.putString("id", itemId)
                    }
                } else {
                    if (itemId.isNullOrEmpty()) {
                        fragment = ProductListFragment()
                        if (ApiData.instance == null)
                            ApiData.instance = ApiData()
                        val p = Utils.getDefaultSortOrder(
                            ApiData.getSettingsData(
                                this
                            )
                        )
                        bundle.putString("order", p.second)
                        bundle.putString("order_by", p.first)
                        bundle.putString("productListTitle", handler.getItem_title())
                        bundle.putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=")
                        bundle.putString("filter_url", defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1")
                    } else {
                        if (defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let { it == 1 }!!) {
                            fragment = WebPageFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = ProductDetailFragment()
                            // itemId is known to be non-empty here; a non-numeric id throws
                            // NumberFormatException.
                            bundle.putInt("product_id", itemId.toInt())
                        }
                    }
                }
            } else { // custom posts
                if (itemId.isNullOrEmpty()) {
                    fragment = CustomPostComposeListFragment()
                    bundle.putString("slug", handler.getSlug())
                    bundle.putString("id", itemId)
                    bundle.putString("category_title", handler.getItem_title())
                    bundle.putString("rest_base", handler.getRest_base())
                    bundle.putString("url", defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + handler.getRest_base())
                } else {
                    // For other post types, the post web-view switch wins; failing that,
                    // "attachment" opens as a web page and anything else in PageDetailFragment
                    // through the custom API.
                    if (defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let { it == 1 }!!) {
                        fragment = WebPageFragment()
                        bundle.putString("url", handler.getWeb_view_url())
                    } else {
                        if (handler.getSlug() == "attachment") {
                            fragment = WebPageFragment()
                            bundle.putString("url", handler.getWeb_view_url())
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", handler.getRest_base())
                            bundle.putString("id", itemId)
                        }
                    }
                }
            }

            "settings" -> fragment = SettingsFragment()

            else -> {
                fragment = WebPageFragment()
                bundle.putString("url", handler.getWeb_view_url())
            }
        }
        // Null results from main_menu or chat skip this call and are returned as null.
        fragment?.setArguments(bundle)
        return fragment
    }




    var startupContract : StartupContract?= null

    // Builds the fragment for a menu item, choosing the fragment type and its arguments from the menu data.
    // Returns null when the main menu or chat item is configured but not enabled.
    fun createMenuFragment(menus: CustomProMenus): Fragment? {
        var fragment: Fragment = Fragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putString("postTitle", menus.item_name)
        // Keeps the id only when non-empty, so the isNullOrEmpty checks below choose list screens
        // for menu entries without an item.
        var individualSelectedItemId: String? = menus.individual_selected_item_id
        if (menus.individual_selected_item_id.isNotEmpty())
            individualSelectedItemId = menus.individual_selected_item_id
        else {
            individualSelectedItemId = null
        }
        AppLogger.log(
            HomeActivity::class.java.name,
            "itemType = ${menus.item_type}, slug = ${menus.slug}, rest base = ${menus.rest_base}, individual_id = $individualSelectedItemId, post type = ${menus.post_type}, object = ${menus.`object`}"
        )
        // Custom pro menus are mapped by item_type and slug; other menus are mapped by their
        // object field further down.
        if (menus.isCustomProMenu) {
            when (menus.item_type) {
                "post_type" -> {
                    when (menus.slug) {
                        "page" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PagesListFragment()
                            } else {
                                // The CMS switch is read with !!, so a missing setting throws out
                                // of this method.
                                val isWeb =
                                    defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putString("pageId", individualSelectedItemId)
                                }
                            }
                        }
                        "post" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                val isWeb =
                                    defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putString("postId", individualSelectedItemId)
                                    bundle.putBoolean("fromPost", true)
                                }
                            }
                        }
                        "product" -> {
                            if (defaultData?.service == 4) {
                                if(individualSelectedItemId.isNullOrEmpty()){
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("slug", menus.slug)
                                    // The list screen is given "categories" set to the id, which
                                    // is null on this path.
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("url", "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.slug}")
                                }else{
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                }
                            } else if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = ProductListFragment()
                                val defaultSortOrder = Utils
                                    .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                                val orderBy = defaultSortOrder.first
                                val order = defaultSortOrder.second
                                bundle.putString("order", order)
                                bundle.putString("order_by", orderBy)
                                bundle.putString(
                                    "productListTitle",
                                    menus.item_name ?: ""
                                )
                                bundle.putString(
                                    "product_url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=&category_title="
                                )
                                bundle.putString(
                                    "filter_url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                                )
                            } else {
                                val isWeb =
                                    defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = ProductDetailFragment()
                                    // The id is known non-empty here; a non-numeric id throws
                                    // NumberFormatException.
                                    bundle.putInt(
                                        "product_id",
                                        individualSelectedItemId!!.toInt()
                                    )
                                }
                            }
                        }
                        else -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = CustomPostComposeListFragment()
                                bundle.putString("slug", menus.slug)
                                bundle.putString("id", individualSelectedItemId)
                                bundle.putString("post_type", menus.post_type)
                                bundle.putString("category_title", menus.item_title)
                                bundle.putString("rest_base", menus.rest_base)
                                bundle.putString(
                                    "url",
                                    "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.rest_base}"
                                )
                            } else {
                                val isWeb =
                                    defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                                if (isWeb) {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                } else if (menus.slug == "attachment") {
                                    fragment = WebPageFragment()
                                    bundle.putString("url", menus.web_view_url)
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                } else {
                                    fragment = PageDetailFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                }
                            }
                        }
                    }
                }
                "post_search" -> {
                    fragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_post", true)
                }
                "pages" -> {
                    fragment = PagesListFragment()
                    bundle.putString("postTitle", menus.item_name)
                }
                "page_list" -> {
                    if (individualSelectedItemId.isNullOrEmpty())
                        fragment = PagesListFragment()
                    else {
                        fragment = PageDetailFragment()
                        bundle.putString("pageId", individualSelectedItemId)
                    }
                }
                "blog_list" -> {
                    if (individualSelectedItemId.isNullOrEmpty())
                        fragment = PostComposeListFragment()
                    else {
                        fragment = PageDetailFragment()
                        bundle.putString("postId", individualSelectedItemId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
                "profile" -> {
                    fragment = ProfileFragment2()
                }
                "main_menu" -> {
                    try {
                        // Requires a theme, a menu section, and either a non-empty menu_type or
                        // customer information enabled. A null menu_type inside an existing menu
                        // throws, which the catch prints, leaving the plain fragment.
                        val showMenu =
                            (defaultData?.theme?.let { true } ?: false) &&
                                    (defaultData?.theme?.app_settings?.menu?.let {
                                        (defaultData?.theme?.app_settings?.menu?.menu_type?.length!! > 0) ||
                                                (defaultData?.theme?.app_settings?.customer_information?.enable_customer_information_bool == 1)
                                    } ?: false)

                        if (!showMenu) {
                            return null
                        }

                        fragment = MainMenuFragment()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "settings" -> {
                    fragment = SettingsFragment()
                }
                "orders" -> {
                    fragment = MyOrdersFragment()
                }
                "cart" -> {
                    fragment = CartFragment()
                }
                "chat" -> {
                    try {
                        // Without theme or add-on data the item keeps the plain fragment.
                        if (defaultData?.theme != null && defaultData?.theme?.subscription_add_ons != null) {
                            // Enabled when the support add-on status is 1 and any module has
                            // module_status 1; otherwise null is returned and the menu entry opens
                            // nothing.
                            val siteEnable =
                                (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.status == 1) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data != null) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.size!! > 0) &&
                                        (defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.any { data -> data.module_status == 1 } ?: false)

                            if (!siteEnable) {
                                return null
                            }
                            fragment = ChatFragment()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                "search" -> {
                    when (menus.slug) {
                        "page" -> {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_page", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", menus.rest_base)
                        }
                        "post" -> {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_post", true)
                        }
                        "product" -> {
                            if (defaultData?.service == 4) {
                                fragment = SearchFragment()
                                bundle.putBoolean("fromSearch", true)
                                bundle.putBoolean("search_custom", true)
                                bundle.putString("rest_base", menus.rest_base)
                            } else {
                                fragment = SearchFragment()
                                bundle.putBoolean("fromSearch", true)
                                bundle.putBoolean("search_product", true)
                            }
                        }
                        else -> {
                            fragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", menus.rest_base)
                        }
                    }
                }
                "post_categories" -> {
                    fragment = CategoryFragment()
                    bundle.putBoolean("custom_api", false)
                    bundle.putString("postTitle", menus.item_name)
                }
                "home" -> {
                    // Always the native dashboard here; the web-view-only check is made only by
                    // the bottom-menu and notification builders.
                    fragment = DashboardFragment()
                }
                "taxonomy" -> {
                    // Checked in order: product categories, post categories, any other taxonomy
                    // without an id, product tags, and finally other taxonomies with an id as
                    // custom posts.
                    when {
                        menus.slug == "product_cat" -> {
                            if (defaultData?.service == 4) {
                                if(individualSelectedItemId.isNullOrEmpty()){
                                    fragment = CategoryFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("id", individualSelectedItemId)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString("title", menus.item_title)
                                }else{
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    // Example: base "B", post type "product", rest base
                                    // "product_cat", id "9", title "Hats" gives
                                    // "B/product?product_cat=9&taxonomy_title=Hats".
                                    bundle.putString("url", "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId&taxonomy_title=${menus.item_title}")
                                }
                            } else {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = ProductCategoryFragment()
                                    bundle.putString(
                                        "category_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category="
                                    )
                                    bundle.putString("category_title", menus.item_name)
                                } else {
                                    fragment = ProductListFragment()
                                    val defaultSortOrder = Utils
                                        .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                                    val orderBy = defaultSortOrder.first
                                    val order = defaultSortOrder.second
                                    bundle.putString("order", order)
                                    bundle.putString("order_by", orderBy)
                                    bundle.putString(
                                        "productListTitle",
                                        menus.item_name ?: ""
                                    )
                                    bundle.putString(
                                        "product_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=${individualSelectedItemId}&category_title=${menus.item_name ?: ""}"
                                    )
                                    bundle.putString(
                                        "filter_url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                                    )
                                }
                            }

                        }
                        menus.slug == "category" -> {
                            if (menus.post_type == "posts") {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = PageListFragment()
                                    bundle.putBoolean("custom_api", false)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("slug", menus.slug)
                                } else {
                                    fragment = PostComposeListFragment()
                                    bundle.putString("categories", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putBoolean("allPost", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                }
                            } else {
                                if (individualSelectedItemId.isNullOrEmpty()) {
                                    fragment = PageListFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menus.rest_base)
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("item_type", menus.item_type)
                                    bundle.putString("slug", menus.slug)
                                } else {
                                    fragment = CustomPostComposeListFragment()
                                    bundle.putString("post_type", menus.post_type)
                                    bundle.putString("id", individualSelectedItemId)
                                    bundle.putString("category_title", menus.item_title)
                                    bundle.putString("slug", menus.slug)
                                    bundle.putString(
                                        "url",
                                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId"
                                    )
                                }
                            }
                        }
                        individualSelectedItemId.isNullOrEmpty() -> {
                            fragment = PageListFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", menus.rest_base)
                            bundle.putString("post_type", menus.post_type)
                            bundle.putString("item_type", menus.item_type)
                            bundle.putString("slug", menus.slug)
                        }
                        menus.slug == "product_tag" -> {
                            fragment = ProductListFragment()
                            val defaultSortOrder = Utils
                                .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                            val orderBy = defaultSortOrder.first
                            val order = defaultSortOrder.second
                            bundle.putString("order", order)
                            bundle.putString("order_by", orderBy)
                            bundle.putString("productListTitle", menus.item_name ?: "")
                            bundle.putString(
                                "product_url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=&category_title="
                            )
                            bundle.putString(
                                "filter_url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                            )
                        }
                        else -> {
                            fragment = CustomPostComposeListFragment()
                            bundle.putString("slug", menus.slug)
                            bundle.putString("id", individualSelectedItemId)
                            bundle.putString("post_type", menus.post_type)
                            bundle.putString("category_title", menus.item_title)
                            bundle.putString(
                                "url",
                                "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/${menus.post_type}?${menus.rest_base}=$individualSelectedItemId"
                            )
                        }
                    }
                }
                "web_view" -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }
                else -> {
                    // Unknown item types fall back on the object field: categories and posts open
                    // a post list or post detail, pages a page list or page detail, and anything
                    // else the web URL.
                    when {
                        menus.`object` == "category" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        menus.`object` == "page" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PagesListFragment()
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("pageId", individualSelectedItemId)
                            }
                        }
                        menus.type == "post_type" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        menus.`object` == "post" -> {
                            if (individualSelectedItemId.isNullOrEmpty()) {
                                fragment = PostComposeListFragment()
                                bundle.putBoolean("allPost", true)
                            } else {
                                fragment = PageDetailFragment()
                                bundle.putString("postId", individualSelectedItemId)
                                bundle.putBoolean("fromPost", true)
                            }
                        }
                        else -> {
                            fragment = WebPageFragment()
                            bundle.putString("url", menus.web_view_url)
                        }
                    }
                }
            }
        } else {
            // Checked in order. With service 4, product objects always open their web URL; later
            // branches only run for other objects or other services.
            when {
                (defaultData?.service == 4) &&
                        (menus.`object` == "product_cat" || menus.`object` == "product" || menus.`object` == "product_tag") -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }

                menus.`object` == "product_cat" -> {
                    fragment = ProductListFragment()
                    val defaultSortOrder = Utils
                        .getDefaultSortOrder(ApiData.ApiDataHolder.instance.getSettingsData(this))
                    val orderBy = defaultSortOrder.first
                    val order = defaultSortOrder.second
                    // An empty title falls back to the item name.
                    if (menus.item_title.isEmpty()) {
                        bundle.putString("productListTitle", menus.item_name)
                    } else {
                        bundle.putString("productListTitle", menus.item_title)
                    }
                    bundle.putString("order", order)
                    bundle.putString("order_by", orderBy)
                    bundle.putString(
                        "product_url",
                        "${defaultData?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=${menus.objectId}&category_title=${menus.item_title}"
                    )
                    bundle.putString(
                        "filter_url",
                        "${defaultData?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
                    )
                }
                menus.`object` == "product" -> {

                    // An empty object id gives product id 0; a non-numeric one throws
                    // NumberFormatException.
                    val productId = if (menus.objectId.isEmpty()) 0 else menus.objectId.toInt()
                    // A missing product web-view setting counts as off, so the native detail
                    // screen is used.
                    val isWeb = if (defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == null) false else
                        defaultData?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool!!.toBool()
                    if (!isWeb) {
                        fragment = ProductDetailFragment()
                        bundle.putInt("product_id", productId)
                    } else {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    }
                }
                // The chosen-item check uses individualSelectedItemId, but the detail screen gets
                // objectId as the post id.
                menus.`object` == "category" -> {
                    if (individualSelectedItemId.isNullOrEmpty()) {
                        fragment = PostComposeListFragment()
                        bundle.putBoolean("allPost", true)
                    } else {
                        fragment = PageDetailFragment()
                        bundle.putString("postId", menus.objectId)
                        bundle.putBoolean("fromPost", true)
                    }
                }
                menus.`object` == "page" -> {
                    // The CMS switch is read with !!, so a missing setting throws before any page
                    // screen is chosen.
                    val isWeb =
                        defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.toBool()!!
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        if (menus.objectId.isEmpty()) {
                            fragment = PagesListFragment()
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("pageId", menus.objectId)
                        }
                    }
                }
                menus.item_type == "post_type" -> {
                    val isWeb =
                        defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool.toBool()
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        fragment = PageDetailFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", menus.`object`)
                        bundle.putString("id", menus.objectId)
                    }
                }
                menus.item_type == "taxonomy" -> {
                    // Post types that declare this taxonomy; the first one supplies the rest base.
                    val post_types =
                        defaultData?.post_types?.filter { data ->
                            data.taxonomies?.filter { taxonomy ->
                                taxonomy == menus.`object`
                            }
                                .isNullOrEmpty().not()
                        }?.toList()
                    // An empty restBase drops the path segment. Example: base "B", object "genre",
                    // id "7" gives "B/books?genre=7" when the first matching post type has rest
                    // base "books", and "B?genre=7" when none matches.
                    val restBase =
                        if (post_types != null && post_types.isNotEmpty()) post_types[0].rest_base else ""
                    val url = if (restBase.isNotEmpty()) {
                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/$restBase?${menus.`object`}=${menus.objectId}"
                    } else {
                        "${defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}?${menus.`object`}=${menus.objectId}"
                    }
                    fragment = CustomPostComposeListFragment()
                    bundle.putString("slug", menus.slug)
                    bundle.putString("id", individualSelectedItemId)
                    bundle.putString("post_type", menus.post_type)
                    bundle.putString("category_title", menus.item_title)
                    bundle.putString("url", url)
                }
                menus.`object` == "post" -> {
                    val isWeb =
                        defaultData?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toBool()!!
                    if (isWeb) {
                        fragment = WebPageFragment()
                        bundle.putString("url", menus.web_view_url)
                    } else {
                        if (menus.objectId.isEmpty()) {
                            fragment = PostComposeListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {
                            fragment = PageDetailFragment()
                            bundle.putString("postId", menus.objectId)
                            bundle.putBoolean("fromPost", true)
                        }
                    }
                }
                // When none of the cases match and the web URL is empty, the plain Fragment from
                // the start is returned.
                menus.web_view_url.isNotEmpty() -> {
                    fragment = WebPageFragment()
                    bundle.putString("url", menus.web_view_url)
                }
            }
        }
        fragment.arguments = bundle
        return fragment
    }




    /**
     * Read on a repeat tap of the dashboard tab; reading it before it is assigned throws
     * UninitializedPropertyAccessException, which onBottomBarClick catches and prints.
     */
    private lateinit var homeWebViewFragment: WebPageFragment



    /**
     * For each web page tab that has a web view, this clears that view's cache, disk files
     * included, and removes all cookies. The CookieManager is app-wide, so every web view loses
     * its cookies. Each web view then reloads its current address through its network check.
     */
    fun clearWebViewCaches() {
        fragments.forEach {
            if (it is WebPageFragment) {
                if (it.amsWebView != null) {
                    it.amsWebView?.browser?.clearCache(true);
                    CookieManager.getInstance().removeAllCookies(CookieRemovalCallback());
                    it.amsWebView?.myValue?.let { it1 -> it.amsWebView?.loadUrlWithNetworkCheck(it1) }
                }
            }
        }
    }

    /**
     * Puts the fragment in the adapter slot of the current tab, so the tab's root screen changes
     * rather than a screen being pushed on top.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            mBinding.fragment.adapter?.setFragmentAt(
                fragment,
                mBinding.fragment.currentPosition
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shown number is recomputed from the stored cart as the sum of each product's quantity,
     * so quantities 2 and 3 show 5.
     */
    fun updateCartBadge(count: String) {
        val total = ApiData.ApiDataHolder.instance.getCartProducts(this).sumOf { it.quantity.toInt() }
        if (total == 0) {
            try {
                // The badge view id is the cart item's index among active items plus 600, as
                // recorded in badgeViewIdBase during setup.
                val badge =
                    mBinding.bottomBar.findViewById<TextView>(badgeViewIdBase + 600)
                if (badge != null) {
                    // A zero total hides the badge; any other total shows it with the number.
                    badge.text = 0.toString()
                    badge.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                val badge =
                    mBinding.bottomBar.findViewById<TextView>(badgeViewIdBase + 600)
                if (badge != null) {
                    badge.text = total.toString()
                    badge.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Settles the locale code and stores it under "local", then applies it to this activity's
     * resources and the window direction. A saved language name wins. Without one, the requested
     * code is matched against the customer languages, and "en" is the fallback.
     */
    fun setLanguage(languageCode: String) {
        val utils = Utils
        val availableLanguages = utils.getCustomerLanguages()
        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val appLanguage =
            sharedPreferences.getString("selected_language_name", "").toString()
        var localCode: String
        // An empty code or "0" means the app's default language, cut at the first underscore, so
        // "fr_FR" gives "fr". If defaultData or its language is missing, toString yields "null",
        // and that text becomes the code to match.
        val isoCode = if (languageCode.isEmpty() || languageCode == "0") {
            defaultData?.language.toString()
                .split("_")
                .first()
        } else languageCode

        if(appLanguage.isEmpty()) {
            // Matches on the part before the first underscore of either systemCode or code,
            // ignoring case, so "fr" matches "fr_FR" or "FR".
            val matchedLanguage =
                availableLanguages.firstOrNull {it.systemCode.split("_")
                    .firstOrNull().equals(isoCode, true)
                            || it.code.split("_")
                        .firstOrNull().equals(isoCode, true)
                }

            if (matchedLanguage != null) {
                localCode = matchedLanguage.systemCode
                // Keeps only the language part of the system code: "pt_BR" and "pt-BR" both become
                // "pt".
                if (localCode.contains("_")) {
                    localCode = localCode.split("_")
                        .firstOrNull().toString()
                } else if (localCode.contains("-")) {
                    localCode = localCode.split("-")
                        .firstOrNull().toString()
                }

                val languageString = matchedLanguage.name
                val editor = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("language", languageString)
                editor.apply()
            } else {
                val languageString = "English (UK)"
                val editor = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("language", languageString)
                editor.apply()


                localCode = "en"
            }
        }
        else {
            // first throws NoSuchElementException when no available language has the saved name.
            val matchedLanguage = availableLanguages.first { it.name == appLanguage }

            localCode = matchedLanguage.systemCode

            if (localCode.contains("_")) {
                localCode =
                    localCode.split("_")
                        .firstOrNull().toString()
            } else if (localCode.contains("-")) {

                localCode =
                    localCode.split("-")
                        .firstOrNull().toString()
            }
            val editor = getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).edit()

            editor.putString("language", appLanguage)
            editor.apply()
        }
        val editor = getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit()

        editor.putString("local", localCode)
        editor.apply()

        val newLocale = Locale(localCode)
        val resources: Resources = this@HomeActivity.getResources()
        val configuration: Configuration = resources.getConfiguration()
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()

        Locale.setDefault(newLocale)
        configuration.setLayoutDirection(newLocale);
        configuration.setLocale(newLocale)
        // Updates this activity's resources in place, so strings read after this call use the new
        // locale.
        resources.updateConfiguration(configuration, displayMetrics)

        // Mirror the window layout for right-to-left locales
        val layoutDirection = configuration.layoutDirection

        // Only the right-to-left case writes the decor view direction; for left-to-right locales
        // only AppTheme.isRtl is reset.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            AppTheme.isRtl = true
        } else {
            AppTheme.isRtl = false
        }
    }


    /**
     * A notification with a web address always opens a web page on top. Otherwise it selects the
     * matching bottom tab when one exists among the first four. Failing that, it pushes a built
     * screen, but only when at least one of the notification's fields is non-empty.
     */
    fun handleNotification(item: NotificationHandler) {
        if (item.web_view_url.isNotEmpty()) {
            //Open web view
            val webViewFragment = WebPageFragment()
            val bundle = Bundle()
            bundle.putString("url", item.web_view_url)
            webViewFragment.arguments = bundle
            showFragment(webViewFragment, true)
        } else {
            //Opened Fragment
            val index = findBottomMenuIndex(item.item_type, null)
            if (index == -1) {
                val fragment = createFragmentForItem(item) ?: return

                if (item.web_view_url.isNotEmpty() || item.item_id.isNotEmpty()
                    || item.item_title.isNotEmpty() || item.item_type.isNotEmpty()
                    || item.post_type.isNotEmpty() || item.slug.isNotEmpty() || item.rest_base.isNotEmpty()
                ) {
                    showFragment(fragment, true)
                }
            } else {
                setCurrentPosition(index)
            }
        }

    }


    /**
     * Sets status bar icon contrast from the theme, then draws the app behind a transparent status
     * bar with edge-to-edge layout and applies insets on the root. Dark mode only adds layout
     * flags, so an earlier light-status-bar flag stays set. In light mode, the theme colors decide
     * between clearing the flags and adding the light-status-bar flag.
     */
    fun updateStatusBarStyle() {

        val isDark = AppTheme.theme
        if (isDark == ThemeMode.DARK) {
            // Dark mode: Light status bar icons
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            val currentTheme = AppTheme.current()
            // Loads defaultData here if onCreate has not done so yet.
            if (defaultData == null) {
                val apiData = ApiData.ApiDataHolder.instance
                defaultData = apiData.getDefaultData(this)
            }

            var isDarkMode = false
            if (!currentTheme.colors.isNullOrEmpty()) {
                val list: List<ColorItem> = currentTheme.colors
                    ?: listOf(ColorItem())
                val hexColors = mutableListOf<ComposeColor>()
                for (i in list.indices) {
                    // Colors without a code are skipped. A malformed hex string makes
                    // Color.parseColor throw IllegalArgumentException, which is not caught here.
                    if (list[i].colorCode != null) {
                        val hex = list[i].colorCode ?: "#000000"
                        val opacity = list[i].alpha?.toFloat() ?: 1.0f
                        val baseColor = Color.parseColor(hex)
                        val effectiveAlpha = ThemeColors.opacityToAlpha(opacity)
                        val finalColor = ColorUtils.setAlphaComponent(baseColor, effectiveAlpha)
                        hexColors.add(ComposeColor(finalColor))
                    }

                }

                // The theme counts as dark when at least half of its colors have a low luminance
                isDarkMode = hexColors.map {
                    // Compose colors give channels from 0 to 1. Black scores 0 and white 1; with
                    // those two colors, one of two is below 0.5, and 0.5 meets the threshold, so
                    // the theme is dark. With no usable colors, 0 divided by 0.0 is NaN, which
                    // never meets the threshold, so the theme counts as light.
                    val r = it.red
                    val g = it.green
                    val b = it.blue

                    (0.299 * r + 0.587 * g + 0.114 * b)
                        .also { lum -> AppLogger.log("Base Library", "Lum----- $lum , $it") } < 0.5
                }.count { it } / hexColors.size.toDouble() >= 0.5
                AppLogger.log("Base Library", "--------Status----------Dark--------- $isDarkMode")
            }
            if (isDarkMode) {
                // Assigning instead of or-ing clears the light-status-bar flag, giving light icons
                // on a dark theme.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

        }
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        // Insets are handed to InsetsListener on the root because the window no longer fits system
        // windows itself.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, InsetsListener())
    }

    /**
     * A single entry (or none) means there is nothing to switch between, so the bar is hidden.
     */
    fun updateBottomBarVisibility() {
        if (backStack.size > 1) {
            mBinding.bottomBar.setBottomBarVisibility(View.VISIBLE)

        } else {
            mBinding.bottomBar.setBottomBarVisibility(View.GONE)
        }
    }

    // Shows the settings bottom sheet for the given screen and reports its result
    fun showBottomSheet(screen: String, onResult: (Boolean) -> Unit) {
        val bottomSheet = SettingsBottomSheet().apply {
            arguments = Bundle().apply {
                putString("bottom_sheet_screen", screen)
            }
        }
        // Confirm reports true and dismiss reports false, so callers act only on true.
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        // Pass the result via a lambda
        bottomSheet.dismissCallback = object : DialogCallback { override fun onConfirm() = onResult(true); override fun onDismiss() = onResult(false) }
    }

    override fun onBottomBarLog(msg: String) {
        AppLogger.log("BottomBar", msg)
    }

    override fun onBottomBarView(v: View) {
    }

    /**
     * Only logs before passing the result on to the base activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.log(HomeActivity::class.java.name, "Inside Activuty Result home")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the tapped view's id as the adapter position. A new tab is loaded, and a chat tab
     * starts its chat and hides the floating chat button. A repeat tap reloads the tab's root,
     * removes screens above it, and refreshes a web page or the home web view. currentIndex is
     * updated only at the end, so early returns and exceptions leave it unchanged.
     */
    override fun onBottomBarClick(v: View) {
        try {
            // View.VISIBLE is 0, which updateChatFloatVisibility treats as "show when enabled", so
            // the floating button comes back before the new tab decides otherwise.
            updateChatFloatVisibility(View.VISIBLE)
            if(currentIndex != v.id) {

                loadFragmentForPosition(v.id)
                val fragment = mBinding.fragment.getFragment(v.id)
                currentFragment = fragment
                when {
                    fragment is ChatFragment -> {

                        // chatView!! throws when the chat view is not ready; the outer catch
                        // prints it, and currentIndex is not updated.
                        val chatView = fragment.chatView!!
                        val context = fragment.requireContext()
                        val activity = fragment.requireActivity()


                        // Initialize or re-initialize chat
                        chatView.initChat(context, activity)

                        // Hide the floating chat control while the chat is open
                        updateChatFloatVisibility(View.GONE)
                    }
                }
            }
            else {
                // The tab is reloaded and cleared back to its root before any refresh.
                loadFragmentForPosition(v.id)
                mBinding.fragment.removeFragmentsAbove(v.id)

                val fragment = mBinding.fragment.getFragment(v.id)
                currentFragment = fragment
                if(fragment != null)
                {
                    when {
                        fragment is WebPageFragment -> {

                            // If the fragment is a web view with a URL, reload that URL
                            fragment.let {
                                it.amsWebView?.myValue?.let { url ->
                                    it.amsWebView?.loadUrlWithNetworkCheck(url)
                                }
                            }

                            // currentIndex already equals v.id on this path, so returning early
                            // skips nothing that matters.
                            return
                        }
                        fragment is DashboardFragment -> {
                            if (hasListener) {
                                homeWebViewFragment.let {
                                    it.amsWebView?.myValue?.let { url ->
                                        it.amsWebView?.loadUrlWithNetworkCheck(url)
                                    }
                                }
                                return
                            }
                        }
                    }

                }
            }

           currentIndex = v.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Both portrait and landscape redo the status bar style, because insets and icon contrast
        // are set per window.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateStatusBarStyle()
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateStatusBarStyle()
        }

        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val apiTheme = sharedPreferences.getString("api_theme", "").toString()

        // Follows the system only when the theme setting saved as "api_theme" is "Default". When
        // the system night mode disagrees with the current app theme, the mode is saved as DEFAULT
        // and AnimationActivity is started.
        if (apiTheme == "Default") {
            val nightModeFlags = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Any value other than "night no", including undefined, is handled as night.
            if (nightModeFlags != Configuration.UI_MODE_NIGHT_NO) {
                AppLogger.log("Base Library", "---- Dark------ Configuration change ")
                // Sys theme is not in non-night mode.
                if (AppTheme.theme == ThemeMode.LIGHT) {
                    AppTheme.saveThemeMode(ThemeMode.DEFAULT, this@HomeActivity)
                    startActivity(
                        Intent(
                            this@HomeActivity,
                            AnimationActivity::class.java
                        )
                    )

                }
            } else {
                AppLogger.log("Base Library", "---- Light------ Configuration change ")
                // Sys theme is changed to non-night mode.
                if (AppTheme.theme == ThemeMode.DARK) {
                    AppTheme.saveThemeMode(ThemeMode.DEFAULT, this@HomeActivity)
                    startActivity(
                        Intent(
                            this@HomeActivity,
                            AnimationActivity::class.java
                        )
                    )
                }
            }
        }
    }
    private var isScreenLoaded = false


    /**
     * Icon address, colors and dark-icon flag for the floating chat button; onCreate replaces it
     * when an active support module exists.
     */
    private var floatingChatState = FloatingChatValue()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before updateStatusBarStyle and every later view access.
        mBinding = BottomBarBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Runs before defaultData is loaded below; in light mode the style method loads it itself.
        updateStatusBarStyle()
        Utils.isLoggedIn = false
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(this)
        if (Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi") {
            var isPermissionGranted = true
            try {
                // MIUI app op 10021 is not part of the public API, so it is checked through reflection
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val checkOp = AppOpsManager::class.java.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                // If the reflection call fails, isPermissionGranted stays true, so no settings
                // sheet is shown.
                val isPermission = checkOp.invoke(
                    appOps,
                    10021,
                    android.os.Process.myUid(),
                    packageName
                ) as Int
                isPermissionGranted = isPermission == AppOpsManager.MODE_ALLOWED;
            } catch (e: Exception) {
                Log.d("Exception", "$e")
            }

            if (!isPermissionGranted) {
                // Confirming the sheet opens this app's system details page.
                showBottomSheet("settings") { isConfirmed ->
                    if (isConfirmed) {
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                }
            }
        }
        // The profile is only used for the email sent to OneSignal; any failure leaves it null and
        // the email empty.
        var userProfileData: UserProfileData? = null
        try {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            userProfileData = ApiData.getUserProfileData(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val mail = userProfileData?.email ?: ""
            // OneSignal Initialization
            OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
            OneSignal.Location.isShared = true
            // Uses the default locale before setLanguage runs below, so on this start the tag
            // reflects the locale that was in effect before the app's language choice was applied.
            OneSignal.User.language = Locale.getDefault().language
            AppLogger.log("ValueOfLanguage", Locale.getDefault().language.toString())
            OneSignal.User.addTag("X-App-Code-Ver", "2.1.19")
            OneSignal.User.addEmail(mail)
            OneSignal.Notifications.addClickListener(object : INotificationClickListener {
                override fun onClick(event: INotificationClickEvent) {
                    var type: String
                    try {
                        // The launch URL is parsed as JSON and a few gcm.notification keys are
                        // removed. If the text contains "type":"yoast" (toString writes no
                        // spaces), it is emptied; JSONObject("") then throws, which is caught, so
                        // such notifications open nothing.
                        val content = JSONObject(event.notification.launchURL ?: "")
                        content.remove("gcm.notification.sound2")
                        content.remove("gcm.notification.sound")
                        content.remove("gcm.notification.e")
                        content.remove("gcm.notification.post_id")
                        content.remove("gcm.notification.post_type")
                        type = content.toString()
                        if (type.contains("\"type\":\"yoast\"")) type = ""
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        type = ""
                    }
                    try {
                        val jsonObject = JSONObject(type)
                        // Navigation happens only when Utils.isActivityToconnect is false and
                        // param2 holds a non-empty string.
                        if (!Utils.isActivityToconnect) {
                            if (jsonObject.has("param2") && jsonObject.getString("param2")
                                    .isNotEmpty()
                            ) {
                                // All spaces are removed before Gson parses param2, including
                                // spaces inside values such as titles.
                                val parsejson = jsonObject.getString("param2").replace(" ", "")
                                if (parsejson.isNotEmpty()) {
                                    val notificationParam = Gson().fromJson(
                                        parsejson,
                                        NotificationParam::class.java
                                    )
                                    handleScreenNavigation(1, notificationParam.type, this@HomeActivity)
                                }
                            }
                        }
                    } catch (noClassDefFoundError: NoClassDefFoundError) {
                        noClassDefFoundError.printStackTrace()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
            // Asks for notification permission off the main thread; the result is not used here.
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.Notifications.requestPermission(true)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The stored language choice is applied only when the language support add-on has status
        // 1; an empty saved code makes setLanguage use the app's default language.
        val isMultiLang: Boolean =
            defaultData?.theme?.subscription_add_ons?.language_support_feature?.status == 1
        if (isMultiLang) {
            val sharedPreferences =
                getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val selectedLanguage: String =
                sharedPreferences.getString(
                    "selected_language_code",
                    ""
                ).toString()
            setLanguage(selectedLanguage)
        }

        Utils.thousandSeparator =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.light + "/"
        Utils.currencySymbol =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.bold + "/"
        Utils.decimalSeparator =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.regular + "/"
        Utils.currencyPosition =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.user_id + "/" + defaultData!!.app_id + "/" + defaultData!!.aws_directory?.icons?.flaticon + "/"

        var homeFragment: Fragment

        // True only when the bottom menu is enabled and at least one item has status 1; a missing
        // section counts as false.
        val hasBottomMenuItems = defaultData?.theme?.app_settings?.app_bottom_menu?.run {
            enable_bottom_menu == 1 && bottom_menu_items?.any { it.status == 1 } == true
        } ?: false

        if (hasBottomMenuItems) {
            setupBottomMenu(defaultData!!)
        } else {
            // Without a bottom menu, the bar is hidden and a single home fragment is put at
            // adapter position 0.
            val gone: Int = View.GONE
            mBinding.bottomBar.visibility = gone
            val bundle = Bundle()
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val dashboardData: ArrayList<DashboardDataItem>? =
                ApiData.getDashboardData(this)
            if (!dashboardData.isNullOrEmpty()) {
                val dashboardBlockList = ArrayList<DashboardDataItem>()
                for (data in dashboardData) {
                    if (data.enable == 1) {
                        dashboardBlockList.add(data)
                    }
                }
                // Same web-view-only rule as the home tab. Here, though, disable_webview_header is
                // true whether or not the dashboard header is on.
                if (dashboardBlockList.isNotEmpty() && isWebViewOnlyDashboard(dashboardBlockList)) {
                    val dashboardBlockModel: DashboardDataItem = dashboardBlockList.get(
                        dashboardBlockList.size - 1
                    )
                    homeFragment = if (dashboardBlockModel.style.view_type == "web_view") {
                        val value = dashboardBlockModel.value
                        if (value.isNullOrEmpty()) {
                            HomeFragment()
                        } else {
                            val targetUrl = dashboardBlockModel.value[0].target_url
                            val webViewFragment = WebViewFragment()
                            bundle.putString("url", targetUrl)
                            if (hasHeader()) {
                                //Header Visible, No need to show header in web view
                                bundle.putBoolean("show_home_header", true)
                                bundle.putBoolean("disable_webview_header", true)
                            } else {
                                bundle.putBoolean("show_home_header", false)
                                bundle.putBoolean("disable_webview_header", true)
                            }
                            webViewFragment
                        }
                    } else {
                        HomeFragment()
                    }
                } else {
                    homeFragment = HomeFragment()
                }
            } else {
                homeFragment = HomeFragment()
            }

            // fromBottom is added after the branch, so every home variant gets it; a HomeFragment
            // receives this bundle with nothing else in it.
            bundle.putBoolean("fromBottom", true)
            homeFragment.setArguments(bundle)
            drawerState.addFragment(homeFragment, 0)
            fragments.add(homeFragment)
            mBinding.fragment.setViewAdapter(drawerState)
            loadFragmentForPosition(0)
        }

        try {
            // The notification prompt is only requested on Android 13 and later, with code 111;
            // its result then triggers the request for the permissions that the settings enable.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        111
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mBinding.ivAllApps.setVisibility(View.VISIBLE)
        mBinding.ivAllApps.setOnClickListener(
            ViewActionClickListener(
                this@HomeActivity,
                3
            )
        )
        //Intercom Integration
        try {
            // Needs the support add-on with status 1. The first module that is active, shows chat
            // on all screens, has module data and is of type "intercom" supplies the Android app
            // id and key; other modules are skipped.
            val isChatModuleEnabled =
                defaultData?.theme?.subscription_add_ons != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules!!.status != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules!!.status == 1
            if (isChatModuleEnabled) {
                var isValidKeyAvailable = false
                val customerSupportModules =
                    defaultData?.theme?.subscription_add_ons?.customer_support_modules
                var mAppId: String? = null
                var mApiKey: String? = null
                if (customerSupportModules?.data != null && (customerSupportModules.data?.size
                        ?: 0) > 0
                ) {
                    val list = customerSupportModules.data
                    for (i in list!!.indices) {
                        if (list[i].module_status != 1) {
                            continue  //If the module is not active go to the next module
                        }
                        val showChatOnAllScreen =
                            list[i].module_data != null && list[i].module_data?.show_chat_on_all_screen != null && list[i].module_data?.show_chat_on_all_screen!! == 1
                        if (!showChatOnAllScreen) {
                            continue  //if not showChatOnAllScreen then go to the next module
                        }
                        val integrationType: String? = list[i].module
                        if (integrationType == null || integrationType.isEmpty() || list[i].module_data == null) continue
                        if (integrationType != null && integrationType == "intercom") {
                            //Intercom Code
                            mAppId = list[i].module_data?.android_app_id
                            mApiKey = list[i].module_data?.android_api_key
                            isValidKeyAvailable = true
                            break
                        }
                    }
                }
                if (isValidKeyAvailable) {
                    val chatLibrary = AMSChatViewImpl(this@HomeActivity)
                    // The chat launches only when both id and key are present.
                    if (mAppId != null && mApiKey != null) {
                        val chatConfig = ChatConfig.Builder
                            .setChatType(6)
                            .setAppId(mAppId)
                            .setApiKey(mApiKey)
                            .build()
                        chatLibrary.setChatConfig(chatConfig)
                        chatLibrary.launchChat(this, this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The badge is refreshed from the stored cart after the bar has been set up.
        val cartProductList = ApiData.getCartProducts(applicationContext)
        updateCartBadge(cartProductList.size.toString())

        val isShowFloatingChat = defaultData?.theme?.subscription_add_ons
            ?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1

        if (isShowFloatingChat) {
            val customerSupportModules =
                defaultData?.theme?.subscription_add_ons
                    ?.customer_support_modules
            // The button is made visible before any module is checked, so it stays visible with
            // its click handler even when no module is active.
            mBinding.imgChatFloat.visibility = View.VISIBLE
            var isActiveModuleAvailable = false
            if (customerSupportModules?.data != null && (customerSupportModules.data?.size
                    ?: 0) > 0
            ) {
                val list = customerSupportModules.data
                for (i in list!!) {
                    if (i.module_status != null && i.module_status == 1) {
                        isActiveModuleAvailable = true
                        break
                    }
                }
            }
            if (isActiveModuleAvailable) {
                floatingChatState = FloatingChatValue()
                // Icon address: aws_url/user_id/app_id/flaticon directory/icon name; a missing
                // part is written as "null".
                floatingChatState.value =
                    (defaultData?.aws_url + "/" + defaultData?.user_id
                            + "/" + defaultData?.app_id + "/" + defaultData?.aws_directory?.icons?.flaticon + "/"
                            + customerSupportModules?.chatSetting?.floatingChatIconName)
                floatingChatState.backgroundColor = app.glue.ColorUtils.toColorModel(
                    customerSupportModules?.chatSetting?.floatingChatIconBgColorObject?.app_data
                )

                val iconColor = app.glue.ColorUtils.toColorModel(
                    customerSupportModules?.chatSetting?.floatingChatIconColorObject?.app_data
                )
                val colorsList = iconColor.colors
                if (!colorsList.isNullOrEmpty()) {
                    floatingChatState.iconColor = colorsList[0]
                }
                // Dark icon only when the icon type is exactly "black".
                floatingChatState.isDarkIcon =
                    customerSupportModules?.chatSetting?.floatingChatIconType != null
                            && customerSupportModules.chatSetting?.floatingChatIconType == "black"
                updateChatFloatVisibility(0)
                mBinding.imgChatFloat.setContent(floatingChatState)
            }

            mBinding.imgChatFloat.setOnClickListener(
                DialogActionClickListener(
                    this@HomeActivity,
                    3
                )
            )
        }

        //Offline Mode
        val isOfflineModeEnabled = defaultData?.theme?.app_settings?.general_settings?.enable_offline_mode ?: 0

        if (isOfflineModeEnabled == 1) {
            NetworkStateObserver(this, lifecycleObserver)
            // Toasts appear only while the "offline_mode" preference is "true" or unset; other
            // stored values keep this observer silent.
            lifecycleObserver.networkStatus.observe(this) { value: Boolean? ->
                val sharedPreferences = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                val isClick = sharedPreferences.getString("offline_mode", "").toString()
                if (isClick == "true" || isClick == "") {
                    if (value != null) {
                        if (value) {
                            // The online toast is suppressed while NetworkMessages.suppressOnlineToast is set; the flag is
                            // cleared after every status change.
                            if (!NetworkMessages.suppressOnlineToast) {
                                val offlineModeMessage = getString(R.string.network_online)
                                offlineModeMessage.showtoast {
                                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            val offlineModeMessage = getString(R.string.network_offline)
                            offlineModeMessage.showtoast {
                                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                NetworkMessages.suppressOnlineToast = false
            }
            // When showOfflineError returns true, the offline toast appears unless the connection
            // message was already shown, and the flag is kept set. Otherwise the flags are reset
            // and, outside the offline activity, the stack is cleared and OfflineFragment pushed.
            if (NetworkMessages.showOfflineError(this)) {
                if (!Utils.isConnectionMessageShown(this)) {
                    val offlineModeMessage = getString(R.string.network_offline)
                    offlineModeMessage.showtoast {
                        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                    }
                }
                NetworkMessages.setShowOfflineError(this, true)
            } else {
                NetworkMessages.setShowOfflineError(this, false)
                NetworkMessages.suppressOnlineToast = false
                if (!Utils.isOfflineActivity(this)) {
                    clearFragments()
                    showFragment(OfflineFragment(), true)
                }
            }
        } else {
            // With offline mode off, the same state flags are reset, and this branch also clears
            // OfflineMode.enabled.
            OfflineMode.enabled = false
            NetworkMessages.setShowOfflineError(this, false)
            NetworkMessages.suppressOnlineToast = false
            if (!Utils.isOfflineActivity(this)) {
                clearFragments()
                showFragment(OfflineFragment(), true)
            }
        }
    }



    /**
     * Each return to the screen drops the locally stored billing and shipping data. When
     * Utils.isTablet is set, the stored Utils.notificationHandler is handled and the flag cleared,
     * so it runs only once.
     */
    public override fun onResume() {
        super.onResume()
        getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit().remove("local_billing_data").apply()
        getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit().remove("local_shipping_data").apply()

        if (Utils.isTablet) {
            handleNotification(Utils.notificationHandler)
            Utils.isTablet = false
        }
    }

    /**
     * For code 111 (the notification prompt from onCreate), this collects every permission the
     * settings enable that is not yet granted and requests them together with code 100. Code 54 is
     * passed on to the current WebPageFragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            111 -> {
                val permList = ArrayList<String>()
                //Android Permission

                var cameraPerm = false
                var contactPerm = false
                var micPerm = false
                var fLocation = false
                var bLocation = false
                var photosPerm = false
                var audioPerm = false

                // Without a permissions section every flag stays false, so at most the
                // notification permission is requested again.
                if (defaultData?.theme?.app_settings?.android_permissions != null) {

                    cameraPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_camera_permission == 1


                    contactPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_contacts_permission == 1


                    micPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_microphone_permission == 1


                    fLocation =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_foreground_location_permission == 1

                    bLocation =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_background_location_permission == 1

                    photosPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_photos_permission == 1

                    // audioPerm takes the videos setting and drives the READ_MEDIA_VIDEO request
                    // below.
                    audioPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_videos_permission == 1


                }


                if(!(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permList.add(Manifest.permission.POST_NOTIFICATIONS)
                }

                //Storage Permission
                if (cameraPerm) {
                    // The camera setting also asks for external storage read and write, plus media
                    // images on Android 13 and later.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.CAMERA)
                    }
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_IMAGES)
                        }
                    }
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                //Photo
                if (photosPerm) {
                    // Before Android 13, photos fall back to the storage permissions, so the list
                    // may hold the same permission more than once.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }

                //Video

                if (audioPerm){
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_VIDEO)
                        } else {
                            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }



                // Audio Permission
                if (micPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.RECORD_AUDIO)

                        //Audio
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_AUDIO)
                        }
                    }
                }

                //Contact Permission
                if (contactPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.READ_CONTACTS)
                    }
                }

                // Foregroung Location
                if (fLocation) {
                    // Foreground location asks for coarse and fine location together when coarse
                    // is missing.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        permList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }

                // Background Location
                if (bLocation) {
                    // Background location is added only on Android 10 and later, but coarse and
                    // fine are requested with it on every version.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            permList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        permList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }

                val permissions: Array<String> = permList.toTypedArray()
                // Requests use code 100, which this method has no branch for, so their result only
                // reaches the base class.
                if (ContextCompat.checkSelfPermission(this, "") != PackageManager.PERMISSION_GRANTED) if (permissions.isNotEmpty()) ActivityCompat.requestPermissions(
                    this@HomeActivity,
                    permissions,
                    100
                )
                if (grantResults.isNotEmpty()) {
                    grantResults[0]
                }


            }
            // Geolocation prompts from web pages come back with this code and are passed to the
            // web page that asked.
            54 -> {
                AppLogger.log(HomeActivity::class.java.name,"Geo Location $requestCode")
                try {
                    if (currentFragment is WebPageFragment) {
                        (currentFragment as WebPageFragment).onRequestPermissionsResult(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
    }

    /**
     * The position is an index into fragmentList, the overflow screens; an index beyond it does
     * nothing, and a valid one is pushed on top of the current tab.
     */
    override fun onMenuItemSelected(item: BottomMenuItem, position: Int) {
        if (fragmentList.size > position){
            showFragment(fragmentList[position], true)
        }
    }


    /**
     * Shows the offline screen only when "offline_mode" holds a value other than "true" and other
     * than empty, which is the opposite of the condition for the connectivity toasts.
     */
    override fun onDisconnected() {
        val sharedPref: SharedPreferences =
            getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        val data: String = sharedPref.getString("offline_mode", "").toString()
        if (data != "true" && data != "")
            runOnUiThread { showOffline(mBinding) }
    }

    /**
     * Skipped until bottomNavAdapter has been assigned; otherwise hideOfflineView would throw.
     */
    override fun onConnected() {
        if (::bottomNavAdapter.isInitialized)
            runOnUiThread { hideOfflineView() }
    }


    /**
     * With the exit prompt enabled, the app closes only when the sheet is confirmed; otherwise
     * every activity in the task finishes at once.
     */
    fun exitApp() {
        val isExit = defaultData?.theme?.app_settings?.general_settings?.enable_prompt_on_exit == 1
        if (isExit) {
            showBottomSheet(
                "exit",
            ) {
                if (it) finishAffinity()
            }
        } else {
            finishAffinity()
        }
    }

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        try {
            // Failures inside the fragment view are printed and ignored, so a failed push leaves
            // the current screen as it is.
            mBinding.fragment.showFragment(fragment, addToBackStack)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setChatFloatVisibility(isVisible: Boolean){
        // Showing also needs the floating chat setting; hiding always hides. Unlike
        // updateChatFloatVisibility, only imgChatFloat is touched.
        val shouldEnable = if(isVisible){
            defaultData?.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1
        } else {
            false
        }
        if(isVisible && shouldEnable) mBinding.imgChatFloat.visibility = View.VISIBLE else mBinding.imgChatFloat.visibility = View.GONE
    }

    /**
     * Walks bottomMenuItemsById in map order and counts every entry. A match found at count 4 or
     * beyond stops with -1. With no menus, the first item of the type wins. Screens such as home
     * or cart are checked by name on the first match only; content types also compare post type,
     * slug, id and name. Web views return after their first match, and unknown types return -1.
     * Example: home, cart, web_view with ("cart", null) gives 1.
     */
    fun findBottomMenuIndex(currentItem: String, menus: CustomProMenus?): Int {

        // Find the position of the active menu item by comparing app item and bottom menus
        var activeIndex = -1
        var count = -1
        for (appItem in bottomMenuItemsById.entries) {

            val bottomItem = appItem.value

            count++

            if (bottomItem.item_type != currentItem)
                continue
            else {
                if (count >= 4){
                    break
                }
            }

            if (menus == null) {
                activeIndex = count
                return activeIndex
            } else {
                when (bottomItem.item_type) {


                    "home", "cart", "profile", "orders", "chat", "settings" -> {
                        if (bottomItem.item_name == menus.item_name) {
                            activeIndex = count
                        }
                        // Only the first item of these types is checked
                        break
                    }


                    "post_categories", "post_search", "taxonomy", "post_type", "page_list", "blog_list", "pages", "search" -> {
                        if (bottomItem.post_type == menus.post_type
                            && bottomItem.slug == menus.slug
                            && menus.individual_selected_item_id == bottomItem.invidual_selected_item_id
                            && bottomItem.item_name == menus.item_name
                        ) {
                            activeIndex = count
                            return activeIndex
                        }
                    }

                    "web_view" -> {
                        if (bottomItem.web_view_url == menus.web_view_url
                            && bottomItem.item_name == menus.item_name
                        )
                        {
                            activeIndex = count
                            return activeIndex
                        }
                        return activeIndex
                    }

                    else -> return activeIndex

                }
            }
        }
        return activeIndex
    }


     fun updateChatFloatVisibility(position: Int){
        try {
            // View.VISIBLE is 0 and View.GONE is 8, so callers can pass either constant. 0 shows
            // both views only when a module is active and the floating icon setting is on, and
            // leaves them unchanged otherwise; any other value hides both.
            if (position == 0){
                val customerModuleEnable = defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.any { it.module_status == 1 } ?: false

                val showFloatChat = defaultData?.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1
                if (customerModuleEnable && showFloatChat){
                    mBinding.imgChatFloat.visibility = View.VISIBLE
                    mBinding.relChatFloat.visibility = View.VISIBLE
                }
            } else {
                mBinding.imgChatFloat.visibility = View.GONE
                mBinding.relChatFloat.visibility = View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun hideBottomBar() {
        // Hides the bar regardless of backStack; showBottomBar brings it back under the one-entry
        // rule.
        mBinding.bottomBar.setBottomBarVisibility(View.GONE)
    }

    /** Brings the bottom bar back as the menu allows (see updateBottomBarVisibility). */
    fun showBottomBar() = updateBottomBarVisibility()

    /** The home screen has no loader of its own: the list a screen loads shows its own loading state. */
    fun showLoader() {}

    /** The player a closing sheet stops; nothing in this app starts one, so it stays null. */
    var coillyPlayer: androidx.lifecycle.MutableLiveData<app.player.SheetPlayer>? = null

    /** Whether the title bar offers the drawer menu (shouldShowDrawerMenu under the detail screen's name). */
    fun isMenuEnabled(): Boolean = shouldShowDrawerMenu()

    /** Drops the screens opened on top of the current tab. */
    fun clearFragments() {
        // Keeps the current tab and removes every screen pushed above it.
        mBinding.fragment.removeFragmentsAbove(mBinding.fragment.currentPosition)
    }

    /** Offline: the bar goes and the start screen (with its no-internet state) comes over the tab. */
    fun showOffline(binding: BottomBarBinding) {
        binding.bottomBar.setBottomBarVisibility(View.GONE)
        // The start screen is pushed on the back stack, so clearFragments in hideOfflineView
        // removes it again.
        showFragment(StartupFragment(), true)
    }

    /** Back online: the start screen is dismissed and the bar comes back as the menu allows. */
    fun hideOfflineView() {
        // The clean-up runs in dismissDefault's callback, so the stack is cleared and the bar
        // restored only after the start screen is dismissed.
        bottomNavAdapter.dismissDefault {
            clearFragments()
            updateBottomBarVisibility()
        }
    }

    /** A tapped push notification (source 1: OneSignal) opens what it names, as handleNotification does. */
    fun handleScreenNavigation(source: Int, item: NotificationHandler?, activity: HomeActivity) {
        // The source and activity arguments are not checked; a null item does nothing, and any
        // other item goes through the given activity's handleNotification.
        item?.let { activity.handleNotification(it) }
    }
}
