package com.obvomex.wordpress

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What the screen tests share: the network switch, the launch as a builder preview, waiting for the app and reading its texts. */
object Screens {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Robolectric always provides the connectivity service, so the !! holds.
     */
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Capabilities without INTERNET make the active network look offline to the app.
     */
    fun network(internet: Boolean) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

    /** Runs the main looper while the stand-in answers on the app's own threads, until [done] or 30 s. */
    fun until(done: () -> Boolean) {
        // Wall-clock limit. A timeout does not throw, so callers assert after waiting.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round moves the looper's clock 200 ms, then sleeps 50 ms real time so other
            // threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    /** Frames every 16 ms of the looper's time, as on a phone, so that idling ends while a loading shimmer animates without end.
     *  For a test class's @Before: the frame clock stays so for the JVM, and each test class runs in one of its own. */
    fun phoneFrames() {
        // With the choreographer paused, frames come only as the looper's clock moves on, one
        // every 16 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    fun launch(extras: Boolean): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        // These three extras are what make the start a builder preview. Without them the plain
        // launch runs.
        if (extras) intent.putExtra("AmsClientID", "demo-client").putExtra("AmsClientSecret", "demo-secret").putExtra("AMSEnvironment", "live")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Starts the app online as a builder preview and opens the home screen it hands off to. */
    fun home(): HomeActivity {
        // Read first so the stub server exists before the app's first request.
        StubApi.server
        network(internet = true)
        launch(extras = true)
        // MainActivity hands off by starting another activity. nextStartedActivity consumes that
        // intent, and HomeActivity is built from it.
        until { shadowOf(app).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Opens the bottom-menu item of that type as the home screen builds its tabs. */
    fun openTab(home: HomeActivity, type: String) {
        // Throws if any part of the settings chain is null or no item has this type.
        val item = ApiData.getDefaultData(app).theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.first { it.item_type == type }
        home.showFragment(home.createFragment(true, item)!!, true)
    }

    /** [v] and every view under it. */
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Every fragment of [fm] and of their child managers. */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Only view texts. Compose texts are not included.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
