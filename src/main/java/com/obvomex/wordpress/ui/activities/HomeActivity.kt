package com.obvomex.wordpress.ui.activities

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.dashboard.WebPageFragment
import app.theme.FlagViewModel
import state.FloatingChatState
import contracts.StartupContract
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import adapters.FragmentAdapter
import listeners.BottomBarListener
import selbetra.BottomBarBinding

class HomeActivity : BaseActivity(), BottomBarListener {

    companion object {
        const val DEFAULT_TAB = 0

        // True when the item's flaticon color is "black".
        @JvmStatic
        fun isBlackIcon(items: BottomMenuItems): Boolean {
            // Any exception raised while reading the color is printed and the method falls through
            // to false, so callers never see it throw.
            try {
                if (items.item_icon_flaticon_color != null) {
                    // This comparison's result is discarded; it has no effect on the return value.
                    items.item_icon_flaticon_color == ""
                    // Exact, case-sensitive match: "Black" or " black" gives false, as do null and
                    // any other value.
                    if (items.item_icon_flaticon_color == "black") {
                        return true
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun showHomeFragment(activity: HomeActivity, fragment: WebPageFragment) {
            activity.showFragment(fragment, true)
        }

    }

    var currentIndex = 0
    var currentFragment: Fragment? = null
    var binding: BottomBarBinding? = null

    var defaultData: DefaultData? = null
    var homeFragment: WebPageFragment? = null

    var bottomNavAdapter: StartupContract? = null
    /**
     * Built from supportFragmentManager when the activity is constructed, so it is tied to this
     * activity's fragment manager.
     */
    val drawerState = FragmentAdapter(supportFragmentManager)
    /**
     * Starts at tab 0 via DEFAULT_TAB; the type allows null.
     */
    var defaultPosition: Int? = DEFAULT_TAB
    val fragments: ArrayList<Fragment> = arrayListOf()
    val backStack: ArrayList<Any> = arrayListOf()
    val bottomMenuItemsById = hashMapOf<Int, BottomMenuItems>()

    var hasListener = false
    val fragmentList = arrayListOf<Any>()
    var allItemsValid = true
    var badgeViewIdBase = -1


    var floatingChatState = FloatingChatState()

    /**
     * Scoped to this activity by viewModels, so the same instance survives configuration changes.
     */
    val lifecycleObserver by viewModels<FlagViewModel>()
}
