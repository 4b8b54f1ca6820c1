/*
 * Robolectric tests of the launch flow: each launches the start activity with or without extras
 * and with the network on or off, then checks which fragment lands in R.id.container or that
 * HomeActivity is started. They also check what ApiData stores and which colour models AppTheme
 * ends up with. Offline-to-online cases deliver onLost and onAvailable to the registered network
 * callbacks themselves after switching the network state.
 */
package com.obvomex.wordpress

import android.net.ConnectivityManager
import app.dashboard.MultiSiteFragment
import app.dashboard.StartFragment
import app.dashboard.StartupFragment
import app.util.ViewUtils
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.launch
import com.obvomex.wordpress.Screens.network
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.until

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use looks the service up again from app.
     */
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    @Before
    fun startServer() {
        // Reading the property is the only effect here, so any setup it does on first access
        // happens before each test.
        StubApi.server
        // A shared field, reset so a value set by an earlier test does not change this test's
        // launch path.
        ViewUtils.environmentSelected = false
    }

    @Test
    fun aBuilderPreviewLaunchLoadsTheSiteAndHandsOffToHome() {
        network(internet = true)
        launch(extras = true)
        // peek leaves the started intent queued, so the next line can still take it with
        // nextStartedActivity.
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("https://shop.example/api/get_all_settings", ApiData.getDefaultData(app).api_version_info!!.api_ams_wc_get_all_settings!!.apiUrl)
        assertTrue(ApiData.getSettingsData(app)!!.isNotEmpty())
        assertEquals(listOf("New arrivals", "On sale"), ApiData.getDashboardData(app)!!.map { it.label })
    }

    @Test
    fun theDefaultDataGivesTheButtonsTheirColours() {
        // Cleared first so the colours asserted below can only come from this launch's data.
        AppTheme.primaryColorModel = null
        AppTheme.buttonTextColorModel = null
        network(internet = true)
        launch(extras = true)
        until { shadowOf(app).peekNextStartedActivity() != null }
        // single() also fails if the model holds more or fewer than one colour.
        assertEquals("#1565C0", AppTheme.buttonBackgroundColorModel()!!.colors!!.single().colorCode)
        assertEquals("#FFFFFF", AppTheme.colorModel!!.colors!!.single().colorCode)
    }

    @Test
    fun withoutCredentialsTheStartScreenShows() {
        network(internet = true)
        val activity = launch(extras = false)
        until { activity.supportFragmentManager.findFragmentById(R.id.container) is StartFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is StartFragment)
    }

    @Test
    fun offlineTheStartupScreenShowsAndLoadsTheSiteOnceTheNetworkIsBack() {
        // Credentials saved before launching without extras make the start take the
        // saved-credentials route instead of the start screen.
        Utils.saveClientCredentials(app, "demo-client", "demo-secret", "")
        network(internet = false)
        val activity = launch(extras = false)
        // Delivers onLost to every registered callback, so the app's network listener sees the
        // loss.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        until { activity.supportFragmentManager.findFragmentById(R.id.container) is StartupFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is StartupFragment)

        network(internet = true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertNotNull(ApiData.getDefaultData(app).api_version_info)
    }

    @Test
    fun aShopWhoseDefaultDataNamesNoSettingsEndpointStillLoadsFromTheStartupScreen() {
        // This mutates the stub's shared data, so the finally block puts the entry back for later
        // tests.
        val endpoints = StubApi.server.data.getAsJsonArray("endpoints")
        // first throws if the stub data lists no such endpoint.
        val settings = endpoints.first { it.asString == "get_all_settings" }
        endpoints.remove(settings)
        try {
            Utils.saveClientCredentials(app, "demo-client", "demo-secret", "")
            network(internet = false)
            val activity = launch(extras = false)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
            until { activity.supportFragmentManager.findFragmentById(R.id.container) is StartupFragment }
            network(internet = true)
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            // With that endpoint removed, the flow is expected to end on MultiSiteFragment rather
            // than start HomeActivity.
            until { activity.supportFragmentManager.findFragmentById(R.id.container) is MultiSiteFragment }
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MultiSiteFragment)
        } finally {
            endpoints.add(settings)
        }
    }

    @Test
    fun offlineWithTheSiteCachedTheStartOpensHomeFromTheCache() {
        network(internet = true)
        launch(extras = true)
        until { shadowOf(app).peekNextStartedActivity() != null }
        // Clearing the first launch's intent means the following wait can only be satisfied by the
        // offline launch.
        shadowOf(app).clearNextStartedActivities()
        network(internet = false)
        launch(extras = false)
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun theHomeScreenShowsTheDashboardBlocksAndTheBottomMenu() {
        val home = home()
        // The backslash escapes Kotlin's string template, so the literal text is a dollar sign
        // followed by 6.00.
        until { "\$6.00" in texts(home.window.decorView) }
        assertTrue(texts(home.window.decorView).containsAll(listOf("New arrivals", "On sale", "Blue Mug", "\$6.00", "cart", "More")))
    }
}
