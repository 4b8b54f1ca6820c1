/*
 * Drives HomeActivity under Robolectric the way a user would. Each test builds the home screen
 * through Screens, taps text or views, runs the main looper forward, and then checks which
 * fragments in the supportFragmentManager are visible. The helpers chain together: tap finds a
 * shown TextView by its exact text, climbs to the nearest ancestor with a click listener, clicks
 * it, and calls idle. Every tap therefore also lets 500 ms of posted work run before the next
 * assertion. startServer runs before each test, so each test starts with
 * ViewUtils.environmentSelected set to false.
 */
package com.obvomex.wordpress

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dashboard.CartFragment
import app.dashboard.DashboardFragment
import app.dashboard.MainMenuFragment
import app.dashboard.ProfileFragment2
import app.dashboard.ProductListFragment
import app.dashboard.SearchFragment
import app.dashboard.WebPageFragment
import app.util.ViewUtils
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.network
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.views
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import fragments.OfflineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home shell: bottom-menu tabs, the side menu and a notification's routing. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @Before
    fun startServer() {
        StubApi.server
        // Reset before every test so that a value left by an earlier test cannot change how the
        // home screen starts.
        ViewUtils.environmentSelected = false
    }

    /** The screens the user sees, the topmost last. */
    private fun shown(home: HomeActivity) = fragments(home.supportFragmentManager).filter { it.isVisible }

    /**
     * Keeps only TextViews whose isShown is true, meaning the view and all its ancestors are
     * visible and attached; text inside a hidden tab therefore does not count.
     */
    private fun shownTexts(v: View) = views(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Touches the shown text as a finger would: the nearest view that takes a tap. */
    private fun tap(root: View, text: String) {
        // first throws NoSuchElementException when no shown TextView has exactly this text, so the
        // test fails at the tap itself.
        var v: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // A label inside a tab item or a row need not carry the listener itself, so the click goes
        // to the first ancestor that has one.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // If no ancestor has a listener, v ends as null and !! throws, which fails the test rather
        // than silently clicking nothing.
        v!!.performClick()
        idle()
    }

    /**
     * Advances the paused main looper by 500 ms so that posted runnables and any fragment
     * transactions committed by a click run before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Builds the home activity through Screens.home and returns it once the until condition, that
     * the decor view shows the text On sale, is met.
     */
    private fun dashboard(): HomeActivity = home().also { h -> until { "On sale" in shownTexts(h.window.decorView) } }

    @Test
    fun aTabTapShowsTheScreenItsItemTypeNames() {
        val home = dashboard()
        assertFalse("online, no offline screen over home", fragments(home.supportFragmentManager).any { it is OfflineFragment })
        val bar = home.findViewById<View>(R.id.ams_bottom_bar)
        tap(bar, "search")
        // Each tab tap is checked both ways: the new tab's fragment is visible and the previous
        // tab's fragment no longer is, so a tab that only overlays the old one fails.
        assertTrue(shown(home).any { it is SearchFragment } && shown(home).none { it is DashboardFragment })
        tap(bar, "cart")
        assertTrue(shown(home).any { it is CartFragment } && shown(home).none { it is SearchFragment })
        tap(bar, "home")
        assertTrue(shown(home).any { it is DashboardFragment } && shown(home).none { it is CartFragment })
    }

    @Test
    fun theSideMenuOpensWithTheSitesMenusAndAnItemRoutes() {
        val home = dashboard()
        // The hamburger is looked up inside the visible DashboardFragment's own view, not the
        // activity's, so the click reaches that fragment's menu button.
        shown(home).first { it is DashboardFragment }.requireView().findViewById<View>(R.id.relateHamburger1).performClick()
        until { shownTexts(home.window.decorView).contains("Contact") }
        // shown lists visible fragments with the topmost last, so last picks the menu fragment on
        // top.
        val menu = shown(home).last { it is MainMenuFragment }.requireView()
        assertTrue(shownTexts(menu).containsAll(listOf("Shop", "Blue Mug", "Contact")))

        // Tapping Shop expands it in place: its children Kitchen and Clothing must then appear
        // inside the same menu view.
        tap(menu, "Shop")
        assertTrue(shownTexts(menu).containsAll(listOf("Kitchen", "Clothing")))
        tap(menu, "Kitchen")
        // After a category tap, the topmost visible fragment must be the product list for that
        // category.
        val list = shown(home).last()
        assertTrue(list is ProductListFragment)
        assertEquals("Kitchen", list.requireArguments().getString("productListTitle"))
        // Only the suffix is compared, so the server's base URL does not matter; category=5 and
        // the title both come from the tapped Kitchen item.
        assertTrue(list.requireArguments().getString("product_url")!!.endsWith("get_search_products?category=5&category_title=Kitchen"))

        // The back key closes the screen opened last on the tab, not the app.
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        // Still not finishing after the back press, so the press was taken by the fragment stack
        // instead of closing the activity.
        assertFalse(home.isFinishing)
        assertTrue(shown(home).none { it is ProductListFragment } && shown(home).any { it is MainMenuFragment })

        // Tapping the current tab again drops what was opened over it.
        tap(home.findViewById(R.id.ams_bottom_bar), "home")
        // Both the product list and the side menu must be gone, so the tab is back to its own root
        // screen.
        assertTrue(shown(home).none { it is ProductListFragment || it is MainMenuFragment })
    }

    @Test
    fun aNotificationsExtrasOpenTheItemTheyName() {
        // The network state is set before MainActivity starts, so the activity is created while
        // online.
        network(internet = true)
        val extras = mapOf("item_type" to "taxonomy", "slug" to "product_cat", "item_id" to "5", "item_title" to "Kitchen",
            "web_view_url" to "", "post_type" to "product", "rest_base" to "product_cat")
        // MainActivity gets its client id, client secret and environment from the intent; the
        // notification extras are added to the same intent as strings.
        val intent = Intent(app, MainActivity::class.java).putExtra("AmsClientID", "demo-client")
            .putExtra("AmsClientSecret", "demo-secret").putExtra("AMSEnvironment", "live")
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // setup runs create, start and resume; the test then expects MainActivity to start another
        // activity instead of showing the item itself.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        until { shadowOf(app).peekNextStartedActivity() != null }
        // HomeActivity is built from the exact intent that MainActivity started, so any extras
        // reach it only as MainActivity forwarded them.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { shown(home).any { it is ProductListFragment } }
        val list = shown(home).last { it is ProductListFragment }.requireArguments()
        assertEquals("Kitchen", list.getString("productListTitle"))
        // The taxonomy extras, item_id 5 and item_title Kitchen, must lead to the same product
        // list URL that tapping the category in the side menu gives.
        assertTrue(list.getString("product_url")!!.endsWith("get_search_products?category=5&category_title=Kitchen"))
    }

    @Test
    fun aNotificationSelectsTheTabOfItsTypeOrOpensItsWebPage() {
        val home = dashboard()
        // handleNotification is called directly on the running activity; item_type profile must
        // bring up ProfileFragment2 in place of the dashboard.
        home.handleNotification(NotificationHandler().apply { item_type = "profile" })
        idle()
        assertTrue(shown(home).any { it is ProfileFragment2 } && shown(home).none { it is DashboardFragment })

        // With item_type post_type and a web_view_url, the URL must arrive unchanged as the url
        // argument of the topmost WebPageFragment.
        home.handleNotification(NotificationHandler().apply { item_type = "post_type"; web_view_url = "https://shop.example/sale/" })
        idle()
        assertEquals("https://shop.example/sale/", shown(home).last { it is WebPageFragment }.requireArguments().getString("url"))
    }
}
