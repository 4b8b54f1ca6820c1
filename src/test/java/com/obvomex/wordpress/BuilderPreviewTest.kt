/*
 * Drives whole flows under Robolectric against StubApi's data. Each test switches a feature on by
 * editing the add-on or default JSON, launches a screen, and taps by visible text. It then checks
 * the fragments shown and the client credentials left in the shared preferences. The Before step
 * sets the network and environment flags, and the After step puts the shared flags and credentials
 * back, so one test's state does not reach the next.
 */
package com.obvomex.wordpress

import android.content.Intent
import app.dashboard.ConsentFragment
import app.dashboard.MultiSiteFragment
import app.dashboard.MyAppsFragment
import app.util.ViewUtils
import app.utility.Utils
import com.google.gson.JsonParser
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.launch
import com.obvomex.wordpress.Screens.network
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.ui.activities.AuthActivity
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent form, the multisite store picker, the builder preview's getting started and my apps, and ads. */
@RunWith(RobolectricTestRunner::class)
class BuilderPreviewTest {
    @Before
    fun online() {
        // Only the evaluation of StubApi.server matters here; its value is dropped.
        StubApi.server
        network(internet = true)
        ViewUtils.environmentSelected = false
    }

    /**
     * Process-wide flags and tokens outlive a single test, so they are put back after each one,
     * whatever it changed.
     */
    @After
    fun reset() {
        Ui.restore()
        Utils.isLoggedIn = false
        StubApi.api() // the demo client's credentials again, after a store was chosen or the builder logged out
        ViewUtils.authToken = ""
    }

    private fun container(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun withTheConsentAddOnTheFormShowsAndAcceptingGoesHomeAndIsNotAskedAgain() {
        // Status 1 on consent_form_feature switches the form on for this launch.
        Ui.addOns.getAsJsonObject("consent_form_feature").addProperty("status", 1)
        val first = launch(extras = true)
        // The wait needs both the consent fragment in the container and its Accept label on screen
        // before tapping.
        until { container(first) is ConsentFragment && "Accept" in Ui.texts(first.window.decorView) }
        assertTrue("We use cookies to keep you signed in and remember your cart." in Ui.texts(first.window.decorView))
        Ui.tap(first.window.decorView, "Accept")
        Ui.next(HomeActivity::class.java)
        assertTrue(Ui.prefs.getBoolean("consentData", false))

        // After accepting, consentData is true, so a second launch must reach home with no consent
        // fragment among the activity's fragments.
        val again = launch(extras = true)
        Ui.next(HomeActivity::class.java)
        assertFalse(again.supportFragmentManager.fragments.any { it is ConsentFragment })
    }

    @Test
    fun decliningConsentClosesTheAppAndStoresNothing() {
        Ui.addOns.getAsJsonObject("consent_form_feature").addProperty("status", 1)
        val activity = launch(extras = true)
        until { "Decline" in Ui.texts(activity.window.decorView) }
        Ui.tap(activity.window.decorView, "Decline")
        // Declining ends the activity. getBoolean defaults to false, so the last check passes
        // whether the key is absent or false.
        assertTrue(activity.isFinishing)
        assertFalse(Ui.prefs.getBoolean("consentData", false))
    }

    @Test
    fun theStorePickerListsTheStandInsSitesAndChoosingOneRestartsTheAppOnIt() {
        Ui.addOns.getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        val first = launch(extras = true)
        until { container(first) is MultiSiteFragment && "Bakery" in Ui.texts(first.window.decorView) }
        val stores = Ui.texts(first.window.decorView)
        // Either label is accepted, and the whole list of texts is the failure message.
        assertTrue(stores.toString(), "Demo Shop" in stores || "United Kingdom" in stores)
        Ui.tap(first.window.decorView, "Bakery")

        val restarted = Ui.next(MainActivity::class.java)
        // The chosen store's credentials replace the demo ones in the preferences before the
        // restarted activity goes on to home.
        assertEquals("bakery-client", Ui.prefs.getString("client_id", ""))
        assertEquals("bakery-secret", Ui.prefs.getString("client_secret", ""))
        Ui.next(HomeActivity::class.java)
        assertFalse(restarted.supportFragmentManager.fragments.any { it is MultiSiteFragment })
    }

    @Test
    fun gettingStartedContinuesIntoThePreviewedApp() {
        home()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java)).setup().get()
        Ui.tap(auth.window.decorView, app.getString(R.string.continue_))
        Ui.next(HomeActivity::class.java)
        // Continuing keeps the previewed app's own credentials, demo-client, in place.
        assertEquals("demo-client", Ui.prefs.getString("client_id", ""))
    }

    @Test
    fun myAppsListsTheAccountsAppsOpensOneAndLogsOut() {
        // Once an admin token from the server data is stored, AuthActivity opens straight on the
        // my-apps list.
        Ui.prefs.edit().putString("admin_token", StubApi.server.data.getAsJsonObject("admin")["token"].asString).commit()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java)).setup().get()
        assertTrue(auth.supportFragmentManager.findFragmentById(R.id.container) is MyAppsFragment)
        until { "Bakery" in Ui.texts(auth.window.decorView) }
        assertTrue("Demo Shop" in Ui.texts(auth.window.decorView))

        Ui.tap(auth.window.decorView, "Bakery") // opening an app stores its credentials and starts it
        assertEquals("bakery-client", Ui.prefs.getString("client_id", ""))
        // The tap itself starts MainActivity, so the check reads the next started activity from
        // the application's shadow.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        Ui.tap(auth.window.decorView, app.getString(R.string.my_apps_logout))
        Ui.next(MainActivity::class.java)
        // Logging out clears the admin token and sets client_id to "0". The empty default means an
        // absent token key also passes.
        assertEquals("", Ui.prefs.getString("admin_token", ""))
        assertEquals("0", Ui.prefs.getString("client_id", ""))
    }

    @Test
    fun withAdsTurnedOnTheStartStillReachesHome() {
        // Both an app-open unit and a banner unit are marked active in the theme's monetization
        // data, and the home texts must still appear.
        Ui.defaultData.getAsJsonObject("theme").add("app_monetization", JsonParser.parseString(
            """{"implementation_version": "2", "app_monetization_data": [
                {"type": "app_open", "ad_status": "active", "android_ad_unit_id": "open-1"},
                {"type": "banner", "ad_status": "active", "ad_position": "1", "android_ad_unit_id": "banner-1"}]}"""))
        val home = home()
        until { "On sale" in Screens.texts(home.window.decorView) }
        assertTrue(Screens.texts(home.window.decorView).containsAll(listOf("New arrivals", "On sale")))
    }
}
