/*
 * Checks the product detail screen: prices and stock, variations, add to cart, the review form and
 * its validation, stored reviews and the wishlist heart. Results are read both on screen and in
 * StubApi.server's data. Views and Compose are read together: shown joins plain view texts with
 * the texts of every Compose semantics node, and tap tries a shown, clickable TextView before
 * falling back to a Compose node's OnClick. Tests that change server data or the cart restore them
 * in finally blocks. productPage fetches the product with ProductDetailsCall and hands it to the
 * dashboard's openProductDetail.
 */
package com.obvomex.wordpress

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dashboard.DashboardFragment
import app.dashboard.GalleryFragment
import app.dashboard.LoginFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.ReviewsFragment
import app.dashboard.WishListFragment
import app.repository.LoginRepository
import app.repository.ProductDetailsCall
import app.repository.ProductDetailsRepository
import app.repository.UserLoginCoroutine
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.views
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.ui.activities.HomeActivity
import i8.ProductReviewFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The product page, its gallery, reviews, the review form and the wishlist, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class ProductTest {

    @Before
    fun frames() = Screens.phoneFrames() // the reviews' and the wishlist's loading shimmers animate without end

    /** Every Compose semantics node under [v], in drawing order. */
    private fun nodes(v: View): List<SemanticsNode> = views(v).filterIsInstance<ViewRootForTest>().flatMap { root ->
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Compose lays out what a reply or a tap changed when the screen draws: lays it out as the phone stand-in does. */
    private fun laidOut(v: View): View {
        // Only roots that already have a width are measured and laid out, which skips roots not
        // yet attached or sized; v is returned so the call can wrap a lookup inline.
        views(v).filterIsInstance<ViewRootForTest>().filter { (it as View).width > 0 }.forEach { it.measureAndLayoutForTest() }
        return v
    }

    /**
     * Reads only Text, not EditableText, so typed field content is left out of what the screen
     * shows.
     */
    private fun nodeTexts(v: View) = nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** What the screen shows: view texts and Compose texts. */
    private fun shown(v: View) = texts(v) + nodeTexts(v)

    /** Taps the view showing [text] (or the nearest parent that takes a tap), else the Compose node showing it. */
    private fun tap(v: View, text: String) {
        // Only shown TextViews with exactly this text qualify; firstOrNull lets the Compose path
        // run when none does.
        var view: View? = views(v).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
        // The climb stops at the first clickable ancestor, tested with isClickable rather than
        // with a listener check.
        while (view != null && !view.isClickable) view = view.parent as? View
        // If a TextView matched but no ancestor is clickable, view ends as null and the Compose
        // search below runs instead.
        if (view != null) { view.performClick(); return }
        // first throws when neither a view nor a Compose node shows the text.
        var n: SemanticsNode? = nodes(v).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (n != null && SemanticsActions.OnClick !in n.config) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private inline fun <reified F : Fragment> shownFragment(home: HomeActivity) =
        fragments(home.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.view != null }

    private inline fun <reified F : Fragment> open(home: HomeActivity): F {
        until { shownFragment<F>(home) != null }
        return shownFragment<F>(home)!!
    }

    private fun detailShowing(home: HomeActivity, text: String): ProductDetailFragment {
        // The text is matched against both view and Compose texts of the newest detail fragment
        // with a view, and that fragment is returned once it shows the text.
        until { shownFragment<ProductDetailFragment>(home)?.let { text in shown(it.requireView()) } == true }
        return shownFragment<ProductDetailFragment>(home)!!
    }

    /** Home, then the product's page as the dashboard opens it. */
    private fun productPage(id: Int, shows: String): Pair<HomeActivity, ProductDetailFragment> {
        val home = home()
        val dashboard = open<DashboardFragment>(home)
        // The product is fetched from the server with the details call, the id appended as a path
        // segment; for example, id 12 gives get_product_details/12 on the server's url.
        val product = runBlocking { ProductDetailsCall(ProductDetailsRepository(StubApi.api()), url("get_product_details") + "/$id")() }
        dashboard.openProductDetail(product, "")
        return home to detailShowing(home, shows)
    }

    private fun reviewForm(home: HomeActivity): Pair<View, List<SemanticsNode>> {
        val form = open<ProductReviewFragment>(home).requireView()
        until { "Your review" in nodeTexts(laidOut(form)) }
        // The star buttons are the nodes that take a click but are neither text fields nor text;
        // writeReview picks one by stars - 1, treating their tree order as one star upward.
        return form to nodes(form).filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && SemanticsProperties.Text !in it.config }
    }

    private fun type(form: View, field: Int, text: String) {
        // field indexes the text fields in tree order: writeReview uses 0 for the name, 1 for the
        // email and 2 for the review text.
        nodes(form).filter { SemanticsActions.SetText in it.config }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // 300 ms of looper time lets the field's new value recompose before the next field is
        // typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Taps the variation [option] once the page offers it, and waits until the page [shows] its stock. */
    private fun choose(page: View, option: String, shows: String) {
        until { option in nodeTexts(page) }
        tap(page, option)
        // The stock text is read from view texts only, so the variation's effect must reach the
        // view part of the page.
        until { shows in texts(page) }
    }

    /** Opens the review form from the product page, rates it [stars], fills it in as Kim and submits it. */
    private fun writeReview(home: HomeActivity, detail: ProductDetailFragment, stars: Int, text: String) {
        // The click goes straight to the llWriteReview view in the binding, which must open
        // ProductReviewFragment.
        detail.requireBinding().llWriteReview.performClick()
        val (form, starNodes) = reviewForm(home)
        // For example, stars = 4 invokes OnClick on star node index 3.
        starNodes[stars - 1].config[SemanticsActions.OnClick].action!!.invoke()
        type(form, 0, "Kim")
        type(form, 1, "kim@example.org")
        type(form, 2, text)
        tap(form, "Submit review")
    }

    /**
     * Read again from the server data on each access; first throws when no user has this username.
     */
    private val jane get() = StubApi.server.data.getAsJsonArray("users").map { it.asJsonObject }.first { it["username"].asString == "jane" }

    @Test
    fun aProductTappedOnTheDashboardShowsItsNamePriceStockAndRelatedProductsThatOpen() {
        val home = home()
        until { "Blue Mug" in texts(home.window.decorView) }
        tap(home.window.decorView, "Blue Mug")
        // The page counts as shown once its stock line appears.
        val page = detailShowing(home, "20 in stock").requireView()
        val expected = listOf("Blue Mug", "\$12.00", "20 in stock", "Add to cart", "Holds a lot of tea.", "Tea Towel")
        // The description and the related products may arrive after the stock line, so the full
        // expected list is part of the until condition.
        until { shown(page).containsAll(expected) } // the description and the related products come after the page
        assertTrue(shown(page).toString(), shown(page).containsAll(expected))
        assertFalse("the progress bar shows only during a wishlist call", shownFragment<ProductDetailFragment>(home)!!.requireBinding().progressBar.isShown)
        tap(page, "Tea Towel")
        // The Tea Towel page replaces the Blue Mug page as the newest detail fragment with a view.
        until { shownFragment<ProductDetailFragment>(home)?.let { "Tea Towel" in texts(it.requireView()) } == true }
        assertTrue(texts(shownFragment<ProductDetailFragment>(home)!!.requireView()).containsAll(listOf("Tea Towel", "\$6.00", "3 in stock")))
    }

    @Test
    fun theReviewFormRefusesAnEmptyNameEmailTextOrRatingWithTheCodesMessage() {
        val (home, detail) = productPage(12, "3 in stock")
        // The review count before the attempts lets the last line prove that none of the refused
        // submits stored a review.
        val before = StubApi.server.data.getAsJsonArray("reviews").size()
        detail.requireBinding().llWriteReview.performClick()
        val form = reviewForm(home).first
        assertFalse("the progress bar shows only once a review is sent", form.findViewById<View>(R.id.progressBar).isShown)
        // Each submit must show the message for the first missing field; the checks run name,
        // email, text, rating, so each step fills one field and expects the next message.
        fun submitSays(message: String) {
            tap(form, "Submit review")
            // The toast is read right after the tap, with no looper run, so the message must be
            // shown synchronously by the click.
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        submitSays("Please enter your name")
        type(form, 0, "Kim")
        submitSays("Please enter a valid email address")
        type(form, 1, "kim@example.org")
        submitSays("Please write your review")
        type(form, 2, "Dries fast.")
        submitSays("Please rate the product")
        assertEquals(before, StubApi.server.data.getAsJsonArray("reviews").size())
    }

    @Test
    fun choosingAVariationChangesPriceAndStockAndAddToCartTakesIt() {
        val (home, detail) = productPage(13, "Linen Shirt")
        // finally empties the cart, so the line added here does not stay in the cart after this
        // test.
        try {
            val page = detail.requireView()
            // M must show Out of stock and S must show 2 in stock; each choice waits for its stock
            // text before the price is read.
            choose(page, "M", shows = "Out of stock")
            assertTrue(texts(page).toString(), texts(page).containsAll(listOf("\$42.00", "Out of stock")))
            choose(page, "S", shows = "2 in stock")
            assertTrue(texts(page).toString(), "\$40.00" in texts(page))
            tap(page, "Add to cart")
            // Exactly one cart line must exist, for product 13 with variationId 131, the variation
            // chosen last.
            val line = ApiData.getCartProducts(home).single()
            assertEquals(13 to "131", line.id to line.variationId)
            val counter = detail.requireBinding()
            until { counter.tvCartCount.isShown && counter.tvCartCount.width > 0 }
            // Layout check: the cart count's right edge must be at or to the left of the quantity
            // field's left edge.
            assertTrue("the cart count stands beside the quantity field", counter.tvCartCount.right <= counter.etQuantity.left)
        } finally {
            // Removing index 0 each time shifts the remaining lines down, so the loop runs until
            // the cart is empty.
            while (ApiData.getCartProducts(home).isNotEmpty()) ApiData.removeCartProduct(0, home)
        }
    }

    @Test
    fun aWrittenReviewIsStoredAndShowsInTheReviews() {
        val (home, detail) = productPage(12, "3 in stock")
        try {
            writeReview(home, detail, stars = 4, text = "Dries fast.")
            until { "Dries fast." in shown(detail.requireView()) }
            assertEquals("Your review has been submitted", ShadowToast.getTextOfLatestToast())
            // The new review is taken to be the last element of the reviews array; its fields are
            // compared as strings.
            val stored = StubApi.server.data.getAsJsonArray("reviews").map { it.asJsonObject }.last()
            assertEquals(listOf("12", "Dries fast.", "4", "Kim"), listOf(stored["product_id"].asString, stored["review"].asString, stored["rating"].asString, stored["reviewer"].asString))
        } finally {
            // Removes the review by its text, so the reviews array ends as it started even if an
            // assertion failed.
            StubApi.server.data.getAsJsonArray("reviews").removeAll { it.asJsonObject["review"].asString == "Dries fast." }
        }
    }

    @Test
    fun aReviewWrittenAfterChoosingAVariationIsForTheProduct() {
        val (home, detail) = productPage(13, "Linen Shirt")
        try {
            val page = detail.requireView()
            choose(page, "M", shows = "Out of stock")
            writeReview(home, detail, stars = 5, text = "Soft linen.")
            until { StubApi.server.data.getAsJsonArray("reviews").any { it.asJsonObject["review"].asString == "Soft linen." } }
            val stored = StubApi.server.data.getAsJsonArray("reviews").map { it.asJsonObject }.last()
            // The review must be stored under product id 13 even though a variation was chosen
            // first.
            assertEquals(listOf("13", "Soft linen."), listOf(stored["product_id"].asString, stored["review"].asString))
        } finally {
            StubApi.server.data.getAsJsonArray("reviews").removeAll { it.asJsonObject["review"].asString == "Soft linen." }
        }
    }

    @Test
    fun theHeartAddsTheProductToTheWishlistThatListsIt() {
        // The user's wishlist is taken out and kept, then replaced by an empty array, so the heart
        // adds to an empty list; finally puts the kept one back.
        val wished = jane.remove("wishlist")
        jane.add("wishlist", com.google.gson.JsonArray())
        val home = LoginTest.loggedIn("jane@shop.example", "secret-1")
        try {
            tap(home.window.decorView, "home")
            until { "Blue Mug" in texts(home.window.decorView) }
            tap(home.window.decorView, "Blue Mug")
            // clWishlist is clicked through the binding; success means the product's id, 11,
            // appears in the user's stored wishlist.
            detailShowing(home, "20 in stock").requireBinding().clWishlist.performClick()
            until { "11" in jane.getAsJsonArray("wishlist").map { it.asString } }
            tap(home.window.decorView, "profile")
            until { "Wishlist" in LoginTest.composeTexts(home) }
            // The wishlist is opened from the profile screen's Compose item through LoginTest's
            // click helper.
            LoginTest.click(home, "Wishlist")
            val list = open<WishListFragment>(home).requireView()
            // The list is laid out before each read so its Compose texts reflect the loaded items.
            until { "Blue Mug" in shown(laidOut(list)) }
            assertTrue(shown(list).toString(), shown(list).containsAll(listOf("Blue Mug", "\$12.00")))
        } finally {
            jane.add("wishlist", wished)
        }
    }
}
