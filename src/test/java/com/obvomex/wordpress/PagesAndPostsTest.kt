package com.obvomex.wordpress

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.PageDetailFragment
import com.obvomex.wordpress.LoginTest.Companion.click
import com.obvomex.wordpress.LoginTest.Companion.composeTexts
import com.obvomex.wordpress.LoginTest.Companion.find
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's and a post's details, opened from the lists of the bottom menu's items. */
@RunWith(RobolectricTestRunner::class)
class PagesAndPostsTest {

    /** Opens the bottom-menu item of that type as the home screen builds its tabs. */
    private fun open(home: HomeActivity, type: String) {
        val item = ApiData.getDefaultData(app).theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.first { it.item_type == type }
        home.showFragment(home.createFragment(true, item)!!, true)
    }

    /** The HTML that the detail view's web blocks were given. */
    private fun html(v: View): List<String> = when (v) {
        is WebView -> listOfNotNull(shadowOf(v).lastLoadDataWithBaseURL?.data)
        is ViewGroup -> (0 until v.childCount).flatMap { html(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownHtml(home: HomeActivity) =
        find<PageDetailFragment>(home, must = false)?.view?.findViewById<ViewGroup>(R.id.customPageRoot)?.let { html(it) }.orEmpty()

    /** The Compose texts inside the detail screen. */
    private fun detailTexts(home: HomeActivity): List<String> {
        fun nodes(v: View): List<SemanticsNode> = when {
            v is ViewRootForTest -> {
                fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
                all(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            v is ViewGroup && v.isShown -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
            else -> emptyList()
        }
        val root = find<PageDetailFragment>(home, must = false)?.view?.findViewById<ViewGroup>(R.id.pageRootView) ?: return emptyList()
        return nodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }
    }

    @Test
    fun aPageOfThePagesListOpensWithItsContent() {
        val home = home()
        open(home, "pages")
        until { "About us" in composeTexts(home) }
        click(home, "About us")
        until { shownHtml(home).isNotEmpty() }
        assertTrue(shownHtml(home).single().contains("<p>A small shop.</p>"))
    }

    @Test
    fun aPostOfTheBlogListOpensWithItsHeadingBodyAndRelatedPosts() {
        val home = home()
        open(home, "blog_list")
        until { composeTexts(home).any { it.startsWith("Autumn opening hours") } }
        click(home, composeTexts(home).first { it.startsWith("Autumn opening hours") })
        until { shownHtml(home).isNotEmpty() && "Tea towel care" in detailTexts(home) }
        val detail = detailTexts(home)
        assertEquals("Autumn opening hours", detail.first())
        assertTrue(shownHtml(home).single().contains("<p>We open at nine.</p>"))
        // the related posts: the others of its category (News)
        assertTrue("Tea towel care" in detail)
    }
}
