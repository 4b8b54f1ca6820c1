/*
 * Opens pages, blog posts and custom post type items from the bottom menu's lists and checks what
 * their detail screens show. A detail screen is read two ways: the HTML handed to the WebViews
 * under customPageRoot through loadDataWithBaseURL, and the Compose texts under pageRootView. Both
 * readings look only at the last PageDetailFragment, so a related post opened over a post is the
 * one read. Lists are opened with Screens.openTab, and their items are clicked with LoginTest's
 * Compose click helper.
 */
package com.obvomex.wordpress

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.PageDetailFragment
import app.dashboard.PagesListFragment
import app.dashboard.PostComposeListFragment
import com.obvomex.wordpress.LoginTest.Companion.click
import com.obvomex.wordpress.LoginTest.Companion.composeTexts
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.openTab
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's and a post's details, opened from the lists of the bottom menu's items. */
@RunWith(RobolectricTestRunner::class)
class PagesAndPostsTest {

    @Before
    fun frames() = Screens.phoneFrames() // the post's loading shimmer animates without end

    /** The HTML that the detail view's web blocks were given. */
    private fun html(v: View): List<String> = when (v) {
        is WebView -> listOfNotNull(shadowOf(v).lastLoadDataWithBaseURL?.data?.takeIf { v.isShown })
        is ViewGroup -> (0 until v.childCount).flatMap { html(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gives an empty list when there is no detail fragment, view or content root yet, so it can be
     * polled before the screen opens.
     */
    private fun shownHtml(home: HomeActivity) = fragments(home.supportFragmentManager).filterIsInstance<PageDetailFragment>()
        .lastOrNull()?.view?.findViewById<ViewGroup>(R.id.customPageRoot)?.let { html(it) }.orEmpty()

    /** The Compose nodes in [v]. */
    private fun nodes(v: View): List<SemanticsNode> = when {
        // A Compose root's whole semantics tree is taken, but its child views are not searched;
        // shown view groups are searched for further roots.
        v is ViewRootForTest -> {
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            all(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        v is ViewGroup && v.isShown -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes of the detail screen shown last. */
    private fun detailNodes(home: HomeActivity): List<SemanticsNode> {
        // The last detail fragment's pageRootView is used; with no fragment or no view the result
        // is empty instead of a failure.
        val root = fragments(home.supportFragmentManager).filterIsInstance<PageDetailFragment>().lastOrNull()
            ?.view?.findViewById<ViewGroup>(R.id.pageRootView) ?: return emptyList()
        return nodes(root)
    }

    /**
     * Each node's text parts are joined with spaces into one string, and nodes without text are
     * dropped, so the list keeps the tree order.
     */
    private fun textsOf(nodes: List<SemanticsNode>) =
        nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }

    private fun detailTexts(home: HomeActivity) = textsOf(detailNodes(home))

    /** Home, then the blog list of the bottom menu, then the post [title] from it. */
    private fun blogPost(title: String): HomeActivity {
        val home = home()
        openTab(home, "blog_list")
        until { composeTexts(home).any { it.startsWith(title) } }
        // Items are matched by prefix, then the full text of the first match is passed to click,
        // because click needs an exact text match.
        click(home, composeTexts(home).first { it.startsWith(title) })
        return home
    }

    /** Taps what shows [text] in the detail screen shown last. */
    private fun clickInDetail(home: HomeActivity, text: String) {
        // first throws when no node of the last detail screen shows exactly this text.
        var n: SemanticsNode? = detailNodes(home).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        // Unlike LoginTest's click, this does not run the looper afterwards; every caller follows
        // it with an until.
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aPageOfThePagesListOpensWithItsContent() {
        val home = home()
        openTab(home, "pages")
        until { "About us" in composeTexts(home) }
        // the list is shown, so its loading indicator is gone
        val list = fragments(home.supportFragmentManager).filterIsInstance<PagesListFragment>().single().requireView()
        // Neither the progress bar nor the shimmer may still be shown once the list's items are.
        assertFalse(list.findViewById<View>(R.id.progressBar).isShown || list.findViewById<View>(R.id.pageComposeShimmer).isShown)
        click(home, "About us")
        until { shownHtml(home).isNotEmpty() }
        // single requires exactly one shown web block, and that block must hold the page's body.
        assertTrue(shownHtml(home).single().contains("<p>A small shop.</p>"))
    }

    @Test
    fun aPostOfTheBlogListOpensWithItsHeadingBodyAndRelatedPosts() {
        val home = blogPost("Autumn opening hours")
        // The body HTML and the related posts can arrive separately, so both are part of the until
        // condition before anything is read.
        until { shownHtml(home).any { "<p>We open at nine.</p>" in it } && "Tea towel care" in detailTexts(home) }
        val detail = detailTexts(home)
        // The first text in the detail tree is taken as the post's title.
        assertEquals("Autumn opening hours", detail.first())
        assertTrue(shownHtml(home).single().contains("<p>We open at nine.</p>"))
        // the related posts: the others of its category (News)
        assertTrue("Tea towel care" in detail)

        // a related post opens in its own detail screen
        clickInDetail(home, "Tea towel care")
        // shownHtml now reads the related post's detail fragment, the last one, so the condition
        // is on its body.
        until { shownHtml(home).any { "<p>Wash at forty.</p>" in it } }
        assertEquals("Tea towel care", detailTexts(home).first())
        assertTrue(shownHtml(home).single().contains("<p>Wash at forty.</p>"))
    }

    @Test
    fun aPostsCategoryChipListsThatCategorysPostsUnderItsName() {
        val home = blogPost("Soda bread")
        until { "Baking" in detailTexts(home) }
        clickInDetail(home, "Baking")

        fun list() = fragments(home.supportFragmentManager).filterIsInstance<PostComposeListFragment>().lastOrNull()?.view
        // The list fragment is the last PostComposeListFragment; its view texts must show the
        // category name and its Compose items must include the post.
        until { list()?.let { v -> "Baking" in texts(v) && textsOf(nodes(v)).any { it.startsWith("Soda bread") } } == true }
        val posts = textsOf(nodes(list()!!))
        // No post from another category may appear; the list's texts become the failure message.
        assertTrue(posts.toString(), posts.none { it.startsWith("Tea towel care") || it.startsWith("Autumn opening hours") })
    }

    @Test
    fun aPostShowsItsTagsInItsTagRow() {
        val home = blogPost("Tea towel care")
        until { "#Linen" in detailTexts(home) }
        // Tags show with a leading # in the detail's Compose texts; the texts become the failure
        // message.
        assertTrue(detailTexts(home).toString(), detailTexts(home).containsAll(listOf("#Shop", "#Linen")))
    }

    @Test
    fun aCustomPostTypesItemListsItsPostsAndOneOpensWithItsContent() {
        val home = home()
        // post_type is the tab key of the custom post type's menu item.
        openTab(home, "post_type") // the stand-in's events
        until { composeTexts(home).any { it.startsWith("Notebook workshop") } }
        // Checks order: Winter market must appear before Notebook workshop in the list.
        assertTrue(composeTexts(home).indexOfFirst { it.startsWith("Winter market") } < composeTexts(home).indexOfFirst { it.startsWith("Notebook workshop") })
        click(home, composeTexts(home).first { it.startsWith("Winter market") })
        // The item's body is recognised by the word Stalls in its HTML before the title is
        // checked.
        until { shownHtml(home).any { "Stalls" in it } }
        assertEquals("Winter market", detailTexts(home).first())
    }
}
