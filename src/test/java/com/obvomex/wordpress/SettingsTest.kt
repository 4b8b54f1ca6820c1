/*
 * Tests the settings screen opened from the home screen's bottom-menu "settings" item, with Ui
 * reading and tapping both classic views and Compose semantics nodes. Ui snapshots the server's
 * default_data when it is first used; tests edit the live data through defaultData and addOns, and
 * restore() puts a fresh copy back. The @After reset also restores that data, the static theme
 * modes and the default locale, since those outlive a single test. Restart flows are followed with
 * Ui.next, which takes the started intents in order: AnimationActivity first, then HomeActivity.
 */
package com.obvomex.wordpress

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.AppearanceFragment
import app.dashboard.BottomSheetDialog
import app.dashboard.ChatFragment
import app.dashboard.LanguageFragment
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.google.gson.JsonObject
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.ui.activities.AnimationActivity
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import theme.AppTheme
import java.util.Locale

/** The screens' Compose texts and taps, and the stand-in's default data switched for one test. */
object Ui {
    /**
     * Taken on Ui's first use, and deep-copied so that later edits to the live tree leave this
     * snapshot unchanged.
     */
    private val saved: JsonObject = StubApi.server.data.getAsJsonObject("default_data").deepCopy()
    /**
     * A getter that reads the tree anew each time, so after restore() it returns the new object; a
     * cached value would keep editing the replaced tree.
     */
    val defaultData: JsonObject get() = StubApi.server.data.getAsJsonObject("default_data")
    /**
     * The chain fails if theme or subscription_add_ons is missing from default_data.
     */
    val addOns: JsonObject get() = defaultData.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")

    /**
     * Copies the snapshot again so that it survives any number of restores; add replaces the
     * existing default_data member.
     */
    fun restore() = StubApi.server.data.add("default_data", saved.deepCopy())

    /**
     * Only views that are shown are searched, so a hidden subtree, Compose roots included, adds no
     * nodes or texts.
     */
    private fun roots(v: View): List<SemanticsNode> = when {
        v is ViewRootForTest && v.isShown -> listOf(v.semanticsOwner.rootSemanticsNode)
        v is ViewGroup && v.isShown -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, with each node ahead of its children.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Nodes without a Text property give an empty list.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every text shown: the views' and the Compose nodes'. */
    fun texts(v: View): List<String> = Screens.texts(v) + roots(v).flatMap { nodes(it) }.flatMap { texts(it) }

    /** Taps the Compose node that shows [text], or the clickable view around a TextView that shows it. */
    fun tap(v: View, text: String) {
        // Compose comes first: the node must both have an OnClick action and list exactly this
        // text among its own Text entries.
        val node = roots(v).flatMap { nodes(it) }.firstOrNull { SemanticsActions.OnClick in it.config && text in texts(it) }
        if (node != null) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
            return
        }
        // Depth-first search for the first TextView whose text equals the wanted text exactly.
        fun find(x: View): View? = if (x is TextView && x.text.toString() == text) x
            else (x as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The failure message lists every text found, which shows what the screen held instead.
        var target = find(v) ?: throw AssertionError("nothing shows \"$text\" in ${texts(v)}")
        // Climbs from the TextView to its nearest clickable ancestor, since a row's click handler
        // often sits on a parent.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
    }

    /**
     * The same preferences file the app reads, so tests can seed flags before a launch and check
     * what was stored.
     */
    val prefs get() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** The next activity of the app that was started (the system's permission requests passed over), set up. */
    fun <T : android.app.Activity> next(type: Class<T>): T {
        // Intents are drained in the order they were started; those without a component are
        // skipped, and the loop stops at the first one that has a component.
        var intent: android.content.Intent? = null
        until {
            while (intent == null && shadowOf(app).peekNextStartedActivity() != null) {
                intent = shadowOf(app).nextStartedActivity.takeIf { it.component != null }
            }
            intent != null
        }
        // If no such intent arrived within until's 30 s, intent stays null and this check fails.
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun reset() {
        // AppTheme, ThemeColors and the default locale are static and last for the whole JVM, so a
        // dark or Bulgarian test would otherwise leak into the next test.
        Ui.restore()
        AppTheme.theme = ThemeMode.LIGHT
        ThemeColors.theme = ThemeMode.LIGHT
        Locale.setDefault(Locale.US)
    }

    /**
     * Each call starts a fresh home screen that reads the current default data.
     */
    private fun settings(): HomeActivity {
        val home = home()
        openSettings(home)
        return home
    }

    /** The settings item sits in the bottom bar's More grid, which opens it as a tab opens its screen. */
    private fun openSettings(home: HomeActivity) {
        Screens.openTab(home, "settings")
        // "Appearance" is taken as the sign that the settings list has been drawn.
        until { "Appearance" in Ui.texts(home.window.decorView) }
    }

    @Test
    fun settingsListsTheRowsTheStandInTurnsOn() {
        // Status 1 turns the multisite add-on on, which makes the site row appear together with
        // the flag below.
        Ui.addOns.getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        Ui.prefs.edit().putBoolean("multiSite", true).commit() // the store picker was seen at an earlier start
        val home = settings()
        val shown = Ui.texts(home.window.decorView)
        // The labels are read from resources, so they match whatever the running locale gives.
        val rows = listOf(R.string.language, R.string._currency, R.string.site, R.string.terms_condition).map { app.getString(it) }
        // USD and the site URL are values drawn from the default data.
        assertTrue(shown.toString(), shown.containsAll(rows + listOf("Appearance", "USD", "https://shop.example")))

        // Without the language add-on, terms page or connected stores those rows are gone.
        Ui.restore()
        Ui.prefs.edit().remove("init_timestamp").commit()
        // Status 0 turns the language add-on off, which removes the language row.
        Ui.addOns.getAsJsonObject("language_support_feature").addProperty("status", 0)
        Ui.defaultData.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("general_settings").remove("website_terms_conditions_page_url")
        // A second settings() launches a new home screen that reads the edited data.
        val plain = Ui.texts(settings().window.decorView)
        assertTrue(plain.containsAll(listOf("Appearance", "USD")))
        assertFalse(plain.toString(), listOf(R.string.language, R.string.site, R.string.terms_condition).any { app.getString(it) in plain })
    }

    @Test
    fun choosingALanguageStoresItAndTheRestartedAppUsesIt() {
        val home = settings()
        Ui.tap(home.window.decorView, app.getString(R.string.language))
        until { home.supportFragmentManager.fragments.any { it is LanguageFragment } && "Bulgarian" in Ui.texts(home.window.decorView) }
        Ui.tap(home.window.decorView, "Bulgarian")
        until { home.supportFragmentManager.fragments.any { it is BottomSheetDialog } }
        // single() also checks that only one sheet is open.
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialog>().single()
        // Confirms through the sheet's callback, so the test needs no button inside the sheet.
        sheet.dismissCallback!!.onConfirm()

        // The restart passes through AnimationActivity first; it must be taken before HomeActivity
        // can be reached.
        Ui.next(AnimationActivity::class.java)
        val restarted = Ui.next(HomeActivity::class.java)
        assertEquals("bg", Ui.prefs.getString("selected_language_code", ""))
        assertEquals("bg", language.selectedLangCode)
        assertEquals("bg", restarted.resources.configuration.locales[0].language)
    }

    @Test
    fun darkAppearanceRestartsWithTheDarkColoursAndLightBringsTheLightOnesBack() {
        var home = settings()
        // Switches to Dark, then back to Light; each pass uses the restarted home screen, so the
        // next tap goes to the live screen.
        for ((option, mode) in listOf("Dark" to ThemeMode.DARK, "Light" to ThemeMode.LIGHT)) {
            Ui.tap(home.window.decorView, "Appearance")
            until { home.supportFragmentManager.fragments.any { it is AppearanceFragment } && option in Ui.texts(home.window.decorView) }
            Ui.tap(home.window.decorView, option)
            // The tap already finishes the current home screen before the restart is followed.
            assertTrue(home.isFinishing)
            Ui.next(AnimationActivity::class.java)
            home = Ui.next(HomeActivity::class.java)
            // The stored value is the option's label itself, "Dark" or "Light".
            assertEquals(option, Ui.prefs.getString("api_theme", ""))
            assertEquals(mode, AppTheme.theme)
            // The body background is expected to be InkBlack in dark mode and White in light mode.
            val background = if (mode == ThemeMode.DARK) ThemeColors.InkBlack else ThemeColors.White
            assertEquals(background, ThemeColors.bodyBackgroundColor)
            openSettings(home)
        }
    }

    @Test
    fun theChatRowOpensTheSupportChatOfTheActiveModule() {
        val home = settings()
        Ui.tap(home.window.decorView, "Chat with us")
        // Searches child fragment managers too, and waits until the chat fragment is resumed, not
        // just added.
        until { Screens.fragments(home.supportFragmentManager).any { it is ChatFragment && it.isResumed } }
        val chat = Screens.fragments(home.supportFragmentManager).filterIsInstance<ChatFragment>().single()
        assertTrue("Chat with us" in Ui.texts(chat.requireView()))
        // the intercom module's app id went to the chat (no provider's SDK is in the build)
        assertTrue(ShadowLog.getLogsForTag("ChatLibrary").any { it.msg == "shop-chatAppID" })
    }
}
