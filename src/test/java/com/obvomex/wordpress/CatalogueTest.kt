/*
 * Drives HomeActivity under Robolectric through the catalogue screens: the home "View all" links,
 * a category's paged product list, filter and sort, and product search with its recent terms. Each
 * step acts as a user would, by clicking views or invoking Compose semantics actions, and then
 * waits for the outcome with until. Product names come from the list's paging snapshot, so they
 * cover only loaded pages. Screens are found by scanning the fragments for the newest added one of
 * a type that has a view.
 */
package com.obvomex.wordpress

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dashboard.ProductCategoryFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.ProductFilterFragment
import app.dashboard.ProductListFragment
import app.dashboard.SearchFragment
import app.sort.SortDialog
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.views
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The catalogue screens as a shopper reaches them from the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    @Test
    fun theHomeViewAllLinksListTheNewAndTheSaleProducts() {
        val home = home()
        // Both links must exist before the destructuring below. The first in view-tree order is
        // taken as new products and the second as on sale.
        until { views(home.window.decorView).count { it is TextView && it.text.toString() == "View all" } == 2 }
        val (newProducts, onSale) = views(home.window.decorView).filter { it is TextView && it.text.toString() == "View all" }

        newProducts.performClick()
        val list = top<ProductListFragment>(home)
        until { names(list).isNotEmpty() }
        assertEquals(listOf("Blue Mug", "Tea Towel", "Linen Shirt"), names(list).take(3))
        assertTrue("New Products" in texts(list.requireView()))

        onSale.performClick()
        // The sale list is a new fragment. Waiting until the shown list is no longer the first one
        // keeps the old names from being read.
        until { shown<ProductListFragment>(home) !== list }
        val sale = top<ProductListFragment>(home)
        until { names(sale).isNotEmpty() }
        assertEquals(listOf("Tea Towel"), names(sale))
    }

    @Test
    fun aCategoryFromTheCategoryListShowsItsProductsAndPagesOn() {
        val list = openCategory(home(), "Stationery")
        // The first page holds 20 of the category's products.
        assertEquals(20, names(list).size)
        // Scrolled to the last card of the first page, the list asks for the next one.
        list.requireView().findViewById<AMSProductListComposeView>(R.id.amsProductListComposeView)!!.productList!![19]
        // Reading index 19, the last loaded item, through the paging list triggers the next page,
        // which brings 2 more items for 22 in all.
        until { names(list).size == 22 }
        assertEquals(22, names(list).size)
        assertEquals(listOf("Notebook A5", "Notebook A4"), names(list).take(2))
        assertTrue("Planner" in names(list))
    }

    @Test
    fun aFilterAndASortChangeWhatTheListShows() {
        val home = home()
        val list = openCategory(home, "Stationery")

        click(list.requireView(), "Filter")
        val filter = top<ProductFilterFragment>(home)
        until { "Green" in composeTexts(filter.requireView()) }
        click(filter.requireView(), "Green")
        // A "1" appears once Green is chosen, so Apply runs with the choice registered.
        until { "1" in composeTexts(filter.requireView()) }
        click(filter.requireView(), "Apply")
        until { names(list) == listOf("Pencil Set", "Sticky Notes", "Highlighters", "Ruler", "Washi Tape") }
        assertEquals(listOf("Pencil Set", "Sticky Notes", "Highlighters", "Ruler", "Washi Tape"), names(list))

        click(list.requireView(), "Sort")
        // The sort rows live in the dialog's own window, not the activity's, so they are searched
        // from dialog.window.
        until { home.supportFragmentManager.fragments.any { it is SortDialog } }
        val sort = home.supportFragmentManager.fragments.filterIsInstance<SortDialog>().single()
        views(sort.dialog!!.window!!.decorView).first { it is RadioButton && it.text == "Sort by price: low to high" }.performClick()
        // The wait checks only the first name; the assertion then checks the whole price order.
        until { names(list).firstOrNull() == "Ruler" }
        assertEquals(listOf("Ruler", "Sticky Notes", "Washi Tape", "Pencil Set", "Highlighters"), names(list))
    }

    @Test
    fun aSearchFindsTheMatchingProductsAndKeepsTheTerm() {
        val home = home()
        val search = searchTab(home)
        submit(search, "mug")
        val results = top<ProductListFragment>(home)
        until { names(results).isNotEmpty() }
        assertEquals(listOf("Blue Mug"), names(results))
        assertTrue("mug" in texts(results.requireView()))
        // The submitted term is also stored as a recent search.
        assertEquals(listOf("mug"), productTerms())
    }

    @Test
    fun aProductTappedInTheResultsOpensThatProductNotTheOneViewedBefore() {
        val home = home()
        until { "Blue Mug" in texts(home.window.decorView) }
        LoginTest.tapView(home.window.decorView, "Blue Mug")
        // Opening Blue Mug's details first (20 in stock) means the later detail screen must show
        // the tapped Tea Towel (3 in stock), not the product seen before.
        until { shown<ProductDetailFragment>(home)?.let { "20 in stock" in texts(it.requireView()) } == true }
        val search = searchTab(home)
        submit(search, "towel")
        val results = top<ProductListFragment>(home)
        until { names(results).isNotEmpty() }
        click(results.requireView(), "Tea Towel")
        until { shown<ProductDetailFragment>(home)?.let { "3 in stock" in texts(it.requireView()) } == true }
        assertTrue(texts(shown<ProductDetailFragment>(home)!!.requireView()).containsAll(listOf("Tea Towel", "\$6.00", "3 in stock")))
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyPictureAndTheNextSearchListsAgain() {
        val home = home()
        val search = searchTab(home)
        submit(search, "zebra")
        val empty = top<ProductListFragment>(home)
        // With no results, the list shows an element with a content description, the picture, and
        // no names.
        until { nodes(empty.requireView().findViewById(R.id.cvProductList)).any { SemanticsProperties.ContentDescription in it.config } }
        assertEquals(emptyList<String>(), names(empty))
        submit(searchTab(home), "mug")
        // The second search builds a new list fragment, which is waited for so the empty one is
        // not read again.
        until { shown<ProductListFragment>(home) !== empty }
        val results = top<ProductListFragment>(home)
        until { names(results).isNotEmpty() }
        assertEquals(listOf("Blue Mug"), names(results))
    }

    @Test
    fun anEmptySearchOpensNothingAndRecentTermsStayNewestFirstOnce() {
        val home = home()
        val search = searchTab(home)
        // An empty term neither opens a result list nor gets saved.
        submit(search, "")
        assertEquals(null, shown<ProductListFragment>(home))
        assertEquals(emptyList<String>(), productTerms())

        // towel, mug, towel: the repeated towel moves to the front instead of being added twice,
        // which gives towel, mug.
        for (term in listOf("towel", "mug", "towel")) {
            submit(search, term)
            until { shown<ProductListFragment>(home)?.let { term in texts(it.requireView()) } == true }
        }
        assertEquals(listOf("towel", "mug"), productTerms())
        until { texts(search.requireView()).containsAll(listOf("towel", "mug")) }
        assertTrue(texts(search.requireView()).containsAll(listOf("towel", "mug")))

        // The first shown end icon belongs to the newest term, towel; removing it leaves mug.
        views(search.requireView()).first { it.id == R.id.iv_search_end && it.isShown }.performClick()
        assertEquals(listOf("mug"), productTerms())
    }

    /** The category list as a "product_cat" menu item opens it, then the named category in it. */
    private fun openCategory(home: HomeActivity, name: String): ProductListFragment {
        // A taxonomy item with slug product_cat makes createFragment build the category list.
        val menuItem = BottomMenuItems(item_type = "taxonomy", slug = "product_cat", item_name = "Categories")
        home.showFragment(home.createFragment(false, menuItem)!!, true)
        val categories = top<ProductCategoryFragment>(home)
        until { name in composeTexts(categories.requireView()) }
        click(categories.requireView(), name)
        return top<ProductListFragment>(home).also { list -> until { names(list).isNotEmpty() } }
    }

    private fun searchTab(home: HomeActivity): SearchFragment {
        val tab = views(home.window.decorView).first { it is TextView && it.text.toString() == "search" }
        // Walks up from the label, the label included, to the first clickable view and clicks that
        // one.
        generateSequence(tab) { it.parent as? View }.first { it.isClickable }.performClick()
        return top(home)
    }

    private fun submit(search: SearchFragment, term: String) {
        val field = views(search.requireView()).filterIsInstance<EditText>().first()
        field.setText(term)
        // The search editor action submits as the keyboard's search key would; idle lets the
        // resulting fragment work run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    private fun productTerms(): List<String> {
        // The holder is given the app preferences before searchTerms is read; null terms come back
        // as an empty list.
        ApiData.ApiDataHolder.instance.setProductSearch(app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0))
        return ApiData.ApiDataHolder.instance.searchTerms.orEmpty()
    }

    /** The last shown screen of type [F], if any. */
    private inline fun <reified F : Fragment> shown(home: HomeActivity): F? =
        fragments(home.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.isAdded && !it.isRemoving && it.view != null }

    /** The last shown screen of type [F], once it shows. */
    private inline fun <reified F : Fragment> top(home: HomeActivity): F {
        until { shown<F>(home) != null }
        return shown<F>(home)!!
    }

    /**
     * Advances the main looper by 500 ms of virtual time, running everything posted within it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Reads the current paging snapshot, only what has loaded; a null list or snapshot gives an
     * empty list.
     */
    private fun names(list: ProductListFragment): List<String> =
        list.requireView().findViewById<AMSProductListComposeView>(R.id.amsProductListComposeView)!!.productList
            ?.itemSnapshotList?.items?.map { it.name }.orEmpty()

    /**
     * Collects every merged semantics node, depth first, from each Compose root in the view tree.
     */
    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>().flatMap { r ->
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        all(r.semanticsOwner.rootSemanticsNode)
    }

    private fun laidOut(root: View): View {
        // Only roots that already have a width are measured and laid out, so the elements they
        // draw get positions and click actions before the search.
        views(root).filterIsInstance<ViewRootForTest>().filter { (it as View).width > 0 }.forEach { it.measureAndLayoutForTest() }
        return root
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun composeTexts(root: View): List<String> = nodes(root).flatMap { texts(it) }

    /** Taps the Compose element that shows [text], as a finger would: on what the screen lays out when it draws. */
    private fun click(root: View, text: String) {
        // Waits until a node with the text and a click action exists after layout, then invokes
        // that action directly. With duplicates, the earlier node in tree order is tapped.
        until { nodes(laidOut(root)).any { text in texts(it) && SemanticsActions.OnClick in it.config } }
        nodes(root).first { text in texts(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
