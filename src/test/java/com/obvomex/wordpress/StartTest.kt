package com.obvomex.wordpress

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dashboard.StartFragment
import app.dashboard.StartupFragment
import app.util.ViewUtils
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    @Before
    fun startServer() {
        StubApi.server
        ViewUtils.environmentSelected = false
    }

    private fun network(internet: Boolean) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

    /** Runs the main looper while the stand-in answers on the app's own threads, until [done] or 30 s. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    private fun launch(extras: Boolean): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        if (extras) intent.putExtra("AmsClientID", "demo-client").putExtra("AmsClientSecret", "demo-secret").putExtra("AMSEnvironment", "live")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun aBuilderPreviewLaunchLoadsTheSiteAndHandsOffToHome() {
        network(internet = true)
        launch(extras = true)
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("https://shop.example/api/get_all_settings", ApiData.getDefaultData(app).api_version_info!!.api_ams_wc_get_all_settings!!.apiUrl)
        assertTrue(ApiData.getSettingsData(app)!!.isNotEmpty())
        assertEquals(listOf("New arrivals", "On sale"), ApiData.getDashboardData(app)!!.map { it.label })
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
        Utils.saveClientCredentials(app, "demo-client", "demo-secret", "")
        network(internet = false)
        val activity = launch(extras = false)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        until { activity.supportFragmentManager.findFragmentById(R.id.container) is StartupFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is StartupFragment)

        network(internet = true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertNotNull(ApiData.getDefaultData(app).api_version_info)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeScreenShowsTheDashboardBlocksAndTheBottomMenu() {
        network(internet = true)
        launch(extras = true)
        until { shadowOf(app).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { "On sale" in texts(home.window.decorView) }
        assertTrue(texts(home.window.decorView).containsAll(listOf("New arrivals", "On sale", "Blue Mug", "\$6.00", "cart", "settings")))
    }
}
