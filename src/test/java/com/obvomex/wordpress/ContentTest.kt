/*
 * Robolectric tests that open bottom-menu tabs on HomeActivity and check what Compose renders or
 * what the embedded WebView loads and hands off. Compose text is read by walking the window's view
 * tree into the semantics trees of every shown Compose root. Taps go straight to a node's OnClick
 * action, not through touch events. Web tests first mark the active network as Wi-Fi with
 * internet, then pull the browser out of the visible WebPageFragment and drive its WebViewClient
 * and WebChromeClient by hand.
 */
package com.obvomex.wordpress

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.WebPageFragment
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.openTab
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Blog and site content reached from the bottom menu's items: posts, blog categories and a web page. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    /**
     * Hidden views add nothing, so text from Compose hierarchies that are not on screen never
     * shows up; plain views that are neither groups nor Compose roots also add nothing.
     */
    private fun nodes(v: View): List<SemanticsNode> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> {
            // Lists a node before its children, depth first, so the result follows tree order,
            // which the ordering check in the blog test relies on.
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            all(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node whose Text holds the segments "Soda" and "bread" yields "Soda bread"; nodes without a
     * Text property are dropped.
     */
    private fun composeTexts(home: HomeActivity) = nodes(home.window.decorView)
        .mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } }

    /** Taps the text through its own click handler (or its clickable parent's). */
    private fun tap(home: HomeActivity, text: String) {
        // Matches exactly against any one Text segment; first throws NoSuchElementException if no
        // shown node carries the text.
        var n: SemanticsNode? = nodes(home.window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        // Climbs to the nearest ancestor with an OnClick action; if the root is passed, n becomes
        // null and the !! below throws.
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Searches top-level fragments and only one level of their child fragments, returning the last
     * visible one of type T or null; reified is what lets the is T check run.
     */
    private inline fun <reified T> shown(home: HomeActivity): T? = home.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.lastOrNull { it is T && it.isVisible } as T?

    @Test
    fun theBlogItemListsThePostsNewestFirst() {
        val home = home()
        openTab(home, "blog_list")
        val titles = listOf("Tea towel care", "Soda bread", "Autumn opening hours")
        // Waits for the last expected title, so the whole list is assumed rendered before the
        // order is compared.
        until { composeTexts(home).any { it.startsWith("Autumn opening hours") } }
        // Each rendered text is mapped to the title it starts with, so equality checks both order
        // and that each title is matched by exactly one text; a duplicate makes the list longer
        // and fails.
        assertEquals(titles, composeTexts(home).mapNotNull { t -> titles.firstOrNull { t.startsWith(it) } })
    }

    @Test
    fun theCategoriesItemListsTheBlogCategoriesAndOneOpensItsPosts() {
        val home = home()
        openTab(home, "post_categories")
        until { "Recipes" in composeTexts(home) }
        assertTrue(composeTexts(home).containsAll(listOf("News", "Recipes")))
        tap(home, "News")
        until { composeTexts(home).any { it.startsWith("Autumn opening hours") } }
        val texts = composeTexts(home)
        assertTrue(texts.any { it.startsWith("Tea towel care") })
        // Soda bread being absent after tapping News shows the list was narrowed to that category,
        // not just reloaded.
        assertFalse(texts.any { it.startsWith("Soda bread") })
    }

    /** The home screen on Wi-Fi, where the browser loads pages. */
    private fun onWifi(): HomeActivity {
        val home = home()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities are set after home() has built the activity and apply to whatever network
        // is active at that point.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        return home
    }

    @Test
    fun theWebItemHandsItsUrlToTheWebViewAndTheBrowserDialsATelLink() {
        val home = onWifi()
        openTab(home, "web_view")
        until { shown<WebPageFragment>(home) != null }
        val browser = shown<WebPageFragment>(home)!!.amsWebView!!.browser!!
        assertEquals("https://shop.example/about/", shadowOf(browser).lastLoadedUrl)

        // WebResourceRequest is an interface, so a main-frame, user-gesture GET for a tel: link is
        // built inline.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:0123456")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The boolean result is ignored; the test checks only the dial intent this call starts.
        shadowOf(browser).webViewClient.shouldOverrideUrlLoading(browser, request)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0123456", dial.dataString)
    }

    @Test
    fun theFilesPickedForAWebPagesUploadReachThePage() {
        val home = onWifi()
        openTab(home, "web_view")
        until { shown<WebPageFragment>(home) != null }
        val browser = shown<WebPageFragment>(home)!!.amsWebView!!.browser!!
        // Camera permission is granted before the chooser opens, so the flow runs as if the user
        // had already allowed it.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        var picked: List<Uri>? = null
        // Returning true tells the WebView the client now owns the callback; the lambda stores
        // whatever Uris it is later called with.
        assertTrue(shadowOf(browser).webChromeClient.onShowFileChooser(browser, { picked = it?.toList() }, null))
        val chooser = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // Feeds back an OK result carrying a single data Uri, which must arrive unchanged as the
        // one-element list.
        shadowOf(home).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/receipt.pdf")))
        assertEquals(listOf(Uri.parse("content://files/receipt.pdf")), picked)
    }

    @Test
    fun aCustomApiItemsWebPageLoadsTheItemsLink() {
        val home = onWifi()
        home.showFragment(WebPageFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean("custom_api", true); putString("rest_base", "events"); putString("id", "501") }
        }, true)
        // Waits until the browser has loaded some URL, since the item's link is only known after
        // the fragment resolves it.
        until { shown<WebPageFragment>(home)?.amsWebView?.browser?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals("https://shop.example/winter-market/", shadowOf(shown<WebPageFragment>(home)!!.amsWebView!!.browser!!).lastLoadedUrl)
    }
}
