package com.obvomex.wordpress.ui.activities

import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import adapters.FragmentAdapter
import app.dashboard.MainMenuFragment
import app.dashboard.WebPageFragment
import listeners.BottomBarListener
import java.util.HashMap

class HomeActivity : BaseActivity(), BottomBarListener {

    var hasListener = false
    var currentFragment: Fragment? = null
    var currentIndex = 0
    var homeFragment: WebPageFragment? = null
    var defaultData: DefaultData? = null
    val bottomMenuItemsById = HashMap<Int, BottomMenuItems>()
    var badgeViewIdBase = 1000
    val drawerState = FragmentAdapter(supportFragmentManager)

    // A header flag that is set but not 1 turns the header off; a missing flag keeps it on.
    fun hasHeader(): Boolean {
        if (defaultData?.theme?.dashboard_screen?.is_enable_header != null
            && defaultData?.theme?.dashboard_screen?.is_enable_header != 1) {
            return false
        }
        return true
    }

    /**
     * Records the fragment and marks that a listener is now set.
     */
    fun setListener(homeFragment: WebPageFragment) {
        hasListener = true
        this.homeFragment = homeFragment
    }

    fun shouldShowDrawerMenu(): Boolean {
        val menu = defaultData?.theme?.app_settings?.menu
        // An enabled menu shows the drawer as soon as either the primary or the secondary status
        // is 1.
        if (menu?.enable_menu == 1) {
            if (menu?.primary_menu_status == 1) return true
            if (menu?.secondary_menu_status == 1) return true
        }

        // When no primary menu is configured, the drawer still shows if customer information is
        // enabled or a menu type is set. This path force-unwraps theme and app_settings, so it
        // throws if defaultData or either of those is null.
        if (defaultData?.theme?.app_settings?.menu?.primary_menu == null) {
            val hasMenuType = !defaultData?.theme?.app_settings?.menu?.menu_type.isNullOrEmpty()
            val customerInformation = defaultData!!.theme!!.app_settings!!.customer_information
            return customerInformation?.enable_customer_information_bool == 1 || hasMenuType
        }
        return false
    }

    /**
     * Returns true only for the two layouts that are entirely web view: a single "web_view" item,
     * or a "home_header" followed by a "web_view". Any other count or order returns false,
     * including an empty list.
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

    fun handleLeftButton(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        try {
            when (leftButton) {
                AMSTitleBar.LeftButton.BACK -> {
                    replaceFragment(fragment)
                }

                AMSTitleBar.LeftButton.MENU -> {
                    // Prefer switching to the "main_menu" bottom tab when one exists; -1 means no
                    // such tab, so the menu fragment is shown directly instead.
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
}
