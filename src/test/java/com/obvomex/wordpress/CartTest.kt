/*
 * Opens home before each test and drives the cart as a user would. It adds from dashboard cells,
 * opens the cart tab, taps plus and minus, enters coupon codes and redeems points in a Compose
 * form. It then checks the totals on screen and the cart stored through ApiData. Views are found
 * by walking the whole window tree and keeping the shown ones. Each tap advances the main looper
 * so the work it posts runs. In this data a Blue Mug costs $12.00 and a Tea Towel $6.00.
 */
package com.obvomex.wordpress

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.repository.PaymentsRepository
import app.repository.getUserProfile
import app.util.ViewUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The cart tab, its coupons and reward points, driven from the home screen as a user does. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    private lateinit var home: HomeActivity

    @Before
    fun openHome() {
        ViewUtils.environmentSelected = false
        home = home()
        until { "On sale" in texts(home.window.decorView) }
    }

    /**
     * Depth-first list of a view and all its descendants, with the view itself first.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Keeps only views currently shown, so copies of the same id on hidden screens are ignored.
     */
    private fun shown(id: Int) = all(home.window.decorView).filter { it.id == id && it.isShown }
    /**
     * single() fails the test when no shown view, or more than one, has the id.
     */
    private fun text(id: Int) = (shown(id).single() as TextView).text.toString()
    /**
     * Advances the main looper five times by 100 ms, 500 ms in all, running the work posted in
     * that time.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun tap(v: View) {
        var c: View? = v
        // Labels and icons often sit inside a clickable container, so the climb goes up to the
        // nearest clickable ancestor. Finding none fails on the !!.
        while (c != null && !c.isClickable) c = c.parent as? View
        c!!.performClick()
        idle()
    }

    private fun tapText(text: String) = tap(all(home.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text })

    /** Taps the button [id] of the home dashboard's first cell showing [name]. */
    private fun tapInCell(name: String, id: Int) {
        // Starts at the first title showing name and climbs parents until the subtree holds a
        // shown view with id. That subtree is the cell holding both.
        var cell: View = all(home.window.decorView).first { it.id == R.id.tv_product_title && (it as TextView).text == name }
        while (all(cell).none { it.id == id && it.isShown }) cell = cell.parent as View
        tap(all(cell).first { it.id == id && it.isShown })
    }

    private fun addFromHome(name: String) = tapInCell(name, R.id.iv_add_to_cart)

    private fun openCart(): String {
        tapText("cart")
        // The total is read only once its view is shown and not empty.
        until { shown(R.id.tv_total_amount).isNotEmpty() && text(R.id.tv_total_amount).isNotEmpty() }
        return text(R.id.tv_total_amount)
    }

    private fun applyCoupon(code: String) {
        tap(shown(R.id.cv_apply_coupon).single())
        until { shown(R.id.input).isNotEmpty() }
        (shown(R.id.input).single() as EditText).setText(code)
        tap(shown(R.id.button).single())
    }

    private fun couponError(): String? {
        // singleOrNull with a nullable cast lets the wait go on while the input layout is not yet
        // shown.
        until { (shown(R.id.inputLayout).singleOrNull() as TextInputLayout?)?.error != null }
        return (shown(R.id.inputLayout).single() as TextInputLayout).error?.toString()
    }

    @Test
    fun twoProductsAddedOnTheHomeDashboardShowInTheCartWithTheirTotal() {
        addFromHome("Blue Mug")
        addFromHome("Tea Towel")
        // $12.00 for the mug plus $6.00 for the towel.
        assertEquals("\$18.00", openCart())
        // The towel, added last, is listed first.
        assertEquals(listOf("Tea Towel", "Blue Mug"), shown(R.id.tv_product_name).map { (it as TextView).text.toString() })
        assertEquals("Cart (2)", text(R.id.toolBarHeading1))
    }

    @Test
    fun aQuantityChangeUpdatesTheTotalAndTheStoredCart() {
        addFromHome("Blue Mug")
        openCart()
        tap(shown(R.id.iv_plus).single())
        // Two mugs at $12.00 each. The stored quantity is a string.
        assertEquals("\$24.00", text(R.id.tv_total_amount))
        assertEquals("2", ApiData.getCartProducts(app).single().quantity)
        tap(shown(R.id.iv_minus).single())
        assertEquals("\$12.00", text(R.id.tv_total_amount))
    }

    @Test
    fun eachUnitOfALineEarnsItsPointsTowardTheOrder() {
        addFromHome("Blue Mug")
        // The plus in the mug's home cell raises the quantity before the cart is opened.
        tapInCell("Blue Mug", R.id.iv_plus)
        openCart()
        // Blue Mug's $12.00 at the stand-in's ratio 1:1, twice
        until { "24 Points" in text(R.id.tv_reward_points) }
        // The whole sentence is compared, braces around the points included.
        assertEquals("Complete your order and earn {24 Points} for a discount on a future purchase.", text(R.id.tv_reward_points))
    }

    @Test
    fun aProductOutOfStockOnTheServerLeavesTheCart() {
        addFromHome("Blue Mug")
        addFromHome("Tea Towel")
        // The towel is found in the server data by id 12 and marked out of stock with none left,
        // so opening the cart leaves only the mug.
        val towel = StubApi.server.data.getAsJsonArray("products").map { it.asJsonObject }.first { it["id"].asInt == 12 }
        towel.addProperty("stock_status", "outofstock")
        towel.addProperty("stock_quantity", 0)
        try {
            openCart()
            until { ApiData.getCartProducts(app).size == 1 }
            assertEquals("Blue Mug", ApiData.getCartProducts(app).single().name)
            assertEquals("\$12.00", text(R.id.tv_total_amount))
        } finally {
            towel.addProperty("stock_status", "instock")
            towel.addProperty("stock_quantity", 3)
        }
    }

    @Test
    fun aValidCouponTakesItsPercentOffTheTotal() {
        addFromHome("Blue Mug")
        addFromHome("Tea Towel")
        openCart()
        // Index 1 is the mug's plus, since the towel is listed first. The total becomes $6.00 + 2
        // × $12.00 = $30.00.
        tap(shown(R.id.iv_plus)[1])
        assertEquals("\$30.00", text(R.id.tv_total_amount))
        applyCoupon("TENOFF")
        until { shown(R.id.tv_coupon_discount_amount).isNotEmpty() }
        // TENOFF takes 10%: $3.00 off $30.00 leaves $27.00.
        assertEquals("-\$3.00", text(R.id.tv_coupon_discount_amount))
        assertEquals("\$27.00", text(R.id.tv_total_amount))
        assertEquals("TENOFF", text(R.id.tv_coupon_code))
    }

    @Test
    fun couponsThatAreEmptyUnknownExpiredOrBelowTheirMinimumSpendAreRefused() {
        addFromHome("Blue Mug")
        openCart()
        applyCoupon("")
        assertEquals("Please add a coupon code", couponError())
        // Each attempt first clears the old error, so couponError waits for the new one instead of
        // reading the last. The code is the failure message.
        for (code in listOf("NOPE", "OLD5")) {
            (shown(R.id.inputLayout).single() as TextInputLayout).error = null
            (shown(R.id.input).single() as EditText).setText(code)
            tap(shown(R.id.button).single())
            assertEquals(code, "Coupon not found", couponError())
        }
        (shown(R.id.inputLayout).single() as TextInputLayout).error = null
        (shown(R.id.input).single() as EditText).setText("TENOFF")
        tap(shown(R.id.button).single())
        // The cart holds $12.00, under the coupon's 20.00 minimum.
        assertEquals("The minimum spend for this coupon is 20.00", couponError())
    }

    @Test
    fun redeemingPointsTakesTheServersDiscountOffTheTotal() {
        // Signed in as the stand-in's user, with the profile the login stores (500 points).
        val api = StubApi.api()
        // The profile is fetched through the repository with StubApi.login's result and saved as
        // JSON, and isLoggedIn is set before the cart opens.
        val profile = runBlocking { PaymentsRepository(api).getUserProfile(StubApi.url("get_user_profile"), StubApi.login(api)) }
        ApiData.saveUserProfileData(app, Gson().toJson(profile))
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()

        addFromHome("Blue Mug")
        openCart()
        tap(shown(R.id.cv_redeem_rewards).single())
        // Compose content is reached through shown views that implement ViewRootForTest. Their
        // unmerged semantics trees are then walked depth-first.
        val compose = { all(home.window.decorView).filterIsInstance<ViewRootForTest>().filter { (it as View).isShown } }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        fun node(what: (SemanticsNode) -> Boolean) = compose().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(what)
        until { node { SemanticsActions.SetText in it.config } != null }
        fun redeem(points: String) {
            // The first node that accepts SetText is the points field, and the text is set through
            // that semantics action.
            node { SemanticsActions.SetText in it.config }!!.config[SemanticsActions.SetText].action!!(AnnotatedString(points))
            idle()
            var redeem = node { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Redeem" } == true }
            // The Redeem label itself may not be clickable, so the search climbs to the first
            // ancestor that has OnClick.
            while (SemanticsActions.OnClick !in redeem!!.config) redeem = redeem.parent
            redeem.config[SemanticsActions.OnClick].action!!()
            idle()
        }
        redeem("1.5")
        // A decimal entry is refused with a toast.
        assertEquals("Please enter digits", ShadowToast.getTextOfLatestToast())
        redeem("300") // a refused entry leaves the form open to the next one

        // 300 points at 100:1 are worth 3.00, under the 10.00 cap.
        until { shown(R.id.tv_rewards_amount).isNotEmpty() }
        assertEquals("-\$3.00", text(R.id.tv_rewards_amount))
        // $12.00 − $3.00 = $9.00.
        assertEquals("\$9.00", text(R.id.tv_total_amount))
    }
}
