/*
 * Runs checkout end to end under Robolectric against StubApi's JSON data, asserting on the orders
 * array it records and on the screens and toasts the app shows. The helpers act through the UI:
 * they click views, and they tap or type into Compose elements through semantics actions across
 * every window, so pop-up menus count too. reach waits for a resumed fragment of a type. Logged-in
 * tests write the login data and flag straight into the app preferences, and @After clears them so
 * each test starts as a guest. newOrder compares against a count taken when the test instance is
 * made.
 */
package com.obvomex.wordpress

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dashboard.AddressFragment
import app.dashboard.ApplyCouponFragment
import app.dashboard.RedeemRewardsFragment
import app.dashboard.BillingDetailsFragment
import app.dashboard.CartFragment
import app.dashboard.CheckoutAdditionalFieldsFragment
import app.dashboard.CheckoutFieldEditorFragment
import app.dashboard.MyOrdersFragment
import app.dashboard.PaymentFragment
import app.dashboard.PaymentMethodFragment
import app.dashboard.ShippingDetailsFragment
import app.dashboard.ShippingMethodFragment
import app.dashboard.TransactionFragment
import app.repository.PaymentsRepository
import app.repository.getUserProfile
import kotlinx.coroutines.runBlocking
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvomex.wordpress.Screens.app
import com.obvomex.wordpress.Screens.home
import com.obvomex.wordpress.Screens.texts
import com.obvomex.wordpress.Screens.fragments
import com.obvomex.wordpress.Screens.until
import com.obvomex.wordpress.Screens.views
import com.google.android.material.textfield.TextInputLayout
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.WindowManagerGlobal
import java.time.Duration

/** Checkout from the cart: address, extra fields, shipping method, payment method, the placed order and its result. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * A getter, so each read sees the server's current array.
     */
    private val orders get() = StubApi.server.data.getAsJsonArray("orders")
    /**
     * Read once per instance, and JUnit makes one instance per test, so this is the baseline for
     * that test alone.
     */
    private val ordersBefore = orders.size()

    @After
    fun forgetTheLogin() = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().clear().apply()

    /** Logs the demo user in as the login screen leaves it: login data, the flag and the profile. */
    private fun logIn() {
        val api = StubApi.api()
        // Keeps what follows the first space of the login value; "Bearer abc" gives "abc".
        val token = StubApi.login(api).substringAfter(' ')
        // User id 3 is the customer_id that the logged-in orders are asserted to carry.
        ApiData.saveLoginData(app, Gson().toJson(mapOf("token_type" to "Bearer", "access_token" to token, "user_id" to 3)))
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putBoolean("isLoggedIn", true).apply()
    }

    /** Home, the first product's add-to-cart button, then the cart screen as its tab opens it. */
    private fun cartWithAMug(home: HomeActivity = home()): HomeActivity {
        // findViewById returns the first add-to-cart button in tree order, the first product's.
        until { home.window.decorView.findViewById<View>(R.id.iv_add_to_cart) != null }
        home.window.decorView.findViewById<View>(R.id.iv_add_to_cart).performClick()
        until { ApiData.getCartProducts(app).isNotEmpty() }
        // The cart is shown directly rather than through its tab.
        home.showFragment(CartFragment(), true)
        reach<CartFragment>(home)
        return home
    }

    /**
     * Only resumed fragments with a view count as shown.
     */
    private fun shown(home: HomeActivity) = fragments(home.supportFragmentManager).filter { it.isResumed && it.view != null }

    private inline fun <reified T : Fragment> reach(home: HomeActivity): T {
        // On failure, the message lists the resumed screens and the latest toast.
        until { shown(home).any { it is T } }
        return shown(home).lastOrNull { it is T } as? T
            ?: throw AssertionError("expected ${T::class.simpleName}, the screen shows ${shown(home).map { it.javaClass.simpleName }}; toast: ${ShadowToast.getTextOfLatestToast()}")
    }

    /** Every window's views: the screen and the menus that pop up over it. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { wm.getRootView(it) } }

    /**
     * merged picks the merged tree, where a clickable element carries its children's text, or the
     * unmerged tree, where a field's label is a node of its own.
     */
    private fun nodes(v: View, merged: Boolean): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> (if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode).let { all(it) }
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it), merged) }
        else -> emptyList()
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    private fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the Compose element that shows [text], on the screen or in a menu over it. */
    private fun tap(f: Fragment, text: String) {
        // The last match is taken, so a window listed later, such as a menu over the screen, wins
        // over an earlier node with the same text.
        val node = windows().flatMap { nodes(it, true) }.lastOrNull { text in shows(it) && SemanticsActions.OnClick in it.config }
            ?: throw AssertionError("no \"$text\" to tap in ${nodes(f.requireView(), true).flatMap { shows(it) }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types into the Compose text field labelled [label]. */
    private fun type(f: Fragment, label: String, text: String) {
        // Finds the label in the unmerged tree, then climbs parents to the node that accepts
        // SetText. A missing label or field fails on the !!.
        var n: SemanticsNode? = nodes(f.requireView(), false).firstOrNull { label in shows(it) }
        while (n != null && SemanticsActions.SetText !in n.config) n = n.parent
        n!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the list under the [label] field by its clear top layer, as a finger would, and picks [item] from it. */
    private fun pick(f: Fragment, label: String, item: String) {
        val form = nodes(f.requireView(), true)
        // From the label onward, the first clickable node with no text of its own is the layer
        // that opens the list.
        form.drop(form.indexOfFirst { label in shows(it) }).first { shows(it).isEmpty() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        until { windows().flatMap { nodes(it, true) }.any { item in shows(it) } }
        tap(f, item)
    }

    /** Fills the address form's fields in the order the form checks them. */
    private fun fill(f: Fragment, vararg fields: Pair<String, String>) = fields.forEach { (label, text) ->
        if (label == "Country") pick(f, label, text) else type(f, label, text)
    }

    /** Extra fields, shipping method and payment method, as the user taps through them. */
    private fun payWith(home: HomeActivity, method: String) {
        // The extra-fields step needs no input, so its button goes straight on.
        reach<CheckoutAdditionalFieldsFragment>(home).binding.amsButton.performClick()
        val shipping = reach<ShippingMethodFragment>(home)
        // Flat rate is chosen every time; the asserted totals add 4.50 for it.
        until { nodes(shipping.requireView(), true).any { "Flat rate" in shows(it) } }
        tap(shipping, "Flat rate")
        tap(shipping, "Continue")
        val payment = reach<PaymentMethodFragment>(home)
        until { nodes(payment.requireView(), true).any { method in shows(it) } }
        tap(payment, method)
        tap(payment, "Continue")
        reach<PaymentFragment>(home)
    }

    private fun newOrder(): JsonObject {
        // Waits for the array to grow past the baseline and returns its last entry.
        until { orders.size() > ordersBefore }
        return orders.last().asJsonObject
    }

    /** Logs in, puts a mug in the cart, checks out and continues from the address step with Jane's address. */
    private fun pastTheAddressStepLoggedIn(): HomeActivity {
        logIn()
        val home = cartWithAMug()
        reach<CartFragment>(home).requireView().findViewById<View>(R.id.btn_checkout).performClick()
        val address = reach<AddressFragment>(home)
        // The logged-in user's saved address must appear before Continue is tapped.
        until { nodes(address.requireView(), true).any { "Jane Doe" in shows(it) } }
        tap(address, "Continue")
        return home
    }

    @Test
    fun aShopWithoutAShipToCountriesSettingStillGoesOnToTheAddressStep() {
        logIn()
        val home = home()
        // Saves the settings without the ship-to-countries entry; checkout must still reach the
        // address step.
        ApiData.saveSettingsData(app, Gson().toJson(ApiData.getSettingsData(app)!!.filter { it.id != "woocommerce_ship_to_countries" }))
        reach<CartFragment>(cartWithAMug(home)).requireView().findViewById<View>(R.id.btn_checkout).performClick()
        reach<AddressFragment>(home)
    }

    @Test
    fun aLoggedInCheckoutWithCashOnDeliveryPlacesTheOrderAndShowsTheSuccessScreen() {
        val home = pastTheAddressStepLoggedIn()
        payWith(home, "Cash on delivery")

        val order = newOrder()
        // The order belongs to user 3, the one logIn saved.
        assertEquals(3, order["customer_id"].asInt)
        assertEquals("cod", order["payment_method"].asString)
        assertEquals("16.50", order["total"].asString) // 12.00 and the 4.50 flat rate
        val result = reach<TransactionFragment>(home)
        assertTrue(texts(result.requireView()).contains("Thank you!"))
    }

    @Test
    fun aCouponAndPointsTakenInTheCartAreInTheStoredOrder() {
        logIn()
        val api = StubApi.api()
        // Fetches the user's profile with the login value and saves it, as a logged-in session
        // holds it.
        ApiData.saveUserProfileData(app, Gson().toJson(runBlocking { PaymentsRepository(api).getUserProfile(StubApi.url("get_user_profile"), StubApi.login(api)) }))
        val cart = reach<CartFragment>(cartWithAMug())
        cart.requireView().findViewById<View>(R.id.iv_plus).performClick() // two mugs, 24.00: over TENOFF's 20.00 minimum spend
        cart.binding.cvApplyCoupon.performClick()
        val coupon = reach<ApplyCouponFragment>(cart.requireActivity() as HomeActivity)
        coupon.binding.input.setText("TENOFF")
        coupon.binding.button.performClick()
        // Two mugs at 12.00 make 24.00, and the coupon takes ten percent, 2.40.
        until { cart.binding.tvCouponDiscountAmount.text.toString() == "-\$2.40" }
        cart.binding.cvRedeemRewards.performClick()
        val rewards = reach<RedeemRewardsFragment>(cart.requireActivity() as HomeActivity)
        until { nodes(rewards.requireView(), false).any { SemanticsActions.SetText in it.config } }
        nodes(rewards.requireView(), false).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("300"))
        // Idling here lets the typed points be drawn before Redeem is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the Redeem button takes the typed points once they are drawn
        tap(rewards, "Redeem")
        // 24.00 minus the 2.40 coupon is 21.60, and the 300 points take a further 3.00 for 18.60.
        until { cart.binding.tvTotalAmount.text.toString() == "\$18.60" }
        assertEquals(texts(cart.requireView()).toString(), "\$18.60", cart.binding.tvTotalAmount.text.toString())

        cart.binding.btnCheckout.performClick()
        val home = cart.requireActivity() as HomeActivity
        val address = reach<AddressFragment>(home)
        until { nodes(address.requireView(), true).any { "Jane Doe" in shows(it) } }
        tap(address, "Continue")
        payWith(home, "Cash on delivery")
        assertEquals("23.10", newOrder()["total"].asString) // the cart's 18.60 and the 4.50 flat rate
    }

    @Test
    fun aBankTransferOrderIsPlacedOnHoldAndEndsOnTheSuccessScreen() {
        val home = pastTheAddressStepLoggedIn()
        payWith(home, "Direct bank transfer")

        // A bank transfer order is stored as on-hold, not pending.
        assertEquals("on-hold", newOrder()["status"].asString)
        assertTrue(texts(reach<TransactionFragment>(home).requireView()).contains("Thank you!"))
    }

    @Test
    fun goingHomeFromTheSuccessScreenLetsASecondCheckoutPlaceASecondOrder() {
        val home = pastTheAddressStepLoggedIn()
        payWith(home, "Cash on delivery")
        reach<TransactionFragment>(home).getViewBinding().tvHome.performClick()
        // The success screen must be gone before the second cart is filled.
        until { shown(home).none { it is TransactionFragment } }

        reach<CartFragment>(cartWithAMug(home)).requireView().findViewById<View>(R.id.btn_checkout).performClick()
        val address = reach<AddressFragment>(home)
        until { nodes(address.requireView(), true).any { "Jane Doe" in shows(it) } }
        tap(address, "Continue")
        payWith(home, "Cash on delivery")
        // Exactly two orders over the baseline, one per checkout.
        until { orders.size() == ordersBefore + 2 }
        assertEquals(ordersBefore + 2, orders.size())
        assertTrue(texts(reach<TransactionFragment>(home).requireView()).contains("Thank you!"))
    }

    @Test
    fun viewOrdersOnTheSuccessScreenEndsTheCheckoutAndOpensMyOrdersWithTheNewOrder() {
        val home = pastTheAddressStepLoggedIn()
        payWith(home, "Cash on delivery")
        val number = "#" + newOrder()["id"].asString
        // My orders' shimmer animates on: frames come every 16 ms of the looper's time, so that idling ends.
        ShadowChoreographer.setPaused(true)
        reach<TransactionFragment>(home).getViewBinding().btnAction.performClick()

        val orders = reach<MyOrdersFragment>(home)
        until { number in texts(orders.requireView()) }
        assertTrue(number in texts(orders.requireView()))
        assertTrue(shown(home).none { it is TransactionFragment || it is PaymentFragment })
        // Disposing the shimmer's composition and then resuming frames stops the animation, so the
        // final 100 ms idle finishes.
        orders.requireView().findViewById<ComposeView>(R.id.shimmer_compose_view).disposeComposition()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun payingAPendingOrderFromMyOrdersFollowsThatOrdersStatus() {
        logIn()
        // An id past the stored count: with 4 orders the new one is 1005.
        val id = 1000 + orders.size() + 1
        orders.add(Gson().fromJson("""{"id": $id, "customer_id": 3, "status": "pending", "date_created": "2026-12-02T09:00:00",
            "currency_symbol": "$", "total": "6.00", "payment_method": "stripe", "order_checkout_payment_url": "https://shop.example/checkout/order-pay/$id",
            "line_items": [{"product_id": "12", "name": "Tea Towel", "quantity": 1, "total": "6.00"}]}""", JsonObject::class.java))
        val home = home()
        ShadowChoreographer.setPaused(true)
        home.showFragment(MyOrdersFragment(), true)
        val list = reach<MyOrdersFragment>(home)
        // The only shown pay button belongs to the pending order added above.
        until { views(list.requireView()).any { it.id == R.id.btn_pay && it.isShown } }
        views(list.requireView()).first { it.id == R.id.btn_pay && it.isShown }.performClick()
        // The server copy turns cancelled right after the tap, so the payment flow follows that
        // status to the failure screen.
        orders.last().asJsonObject.addProperty("status", "cancelled")

        assertTrue(texts(reach<TransactionFragment>(home).requireView()).contains("Payment failed"))
        list.requireView().findViewById<ComposeView>(R.id.shimmer_compose_view).disposeComposition()
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aGuestCheckoutFillsBillingAndShippingAndPlacesAGuestOrder() {
        Screens.phoneFrames() // an open drop-down list polls its place on every frame: without a frame clock that waits for the looper, idling never ends
        val home = cartWithAMug()
        // The Country list needs the shipping countries, so checkout waits for them.
        until { ApiData.getShippingCountries(app).isNotEmpty() }
        reach<CartFragment>(home).requireView().findViewById<View>(R.id.btn_checkout).performClick()
        val address = arrayOf("Country" to "United Kingdom", "Address line 1" to "1 High Street", "City" to "Leeds", "State" to "Yorkshire", "ZIP code" to "LS1 1AA")
        val billing = reach<BillingDetailsFragment>(home)
        fill(billing, "First name" to "Ann", "Last name" to "Lee", "Email" to "ann@example.com", "Phone" to "0113496000", *address)
        tap(billing, "Continue")
        val shipping = reach<ShippingDetailsFragment>(home)
        fill(shipping, "First name" to "Ann", "Last name" to "Lee", *address)
        tap(shipping, "Continue")
        tap(reach<AddressFragment>(home), "Continue")
        payWith(home, "Cash on delivery")

        val order = newOrder()
        // A guest order has customer_id 0.
        assertEquals(0, order["customer_id"].asInt)
        assertEquals("Ann", order["billing"].asJsonObject["first_name"].asString)
        assertEquals("ann@example.com", order["billing"].asJsonObject["email"].asString)
        // The United Kingdom entry is stored as its country code GB.
        assertEquals("GB", order["shipping"].asJsonObject["country"].asString)
        assertEquals("16.50", order["total"].asString) // the cart's 12.00 and the 4.50 flat rate
        assertTrue(texts(reach<TransactionFragment>(home).requireView()).contains("Thank you!"))
    }

    @Test
    fun withTheFieldEditorPluginCheckoutAsksTheShopsFieldsAndARequiredOneLeftEmptyStopsIt() {
        val plugins = StubApi.server.data.getAsJsonObject("default_data").getAsJsonArray("active_plugins")
        // With this entry among the server's active plugins, checkout opens the field editor
        // screen; finally removes it, so the server data is left as it was.
        val plugin = JsonObject().apply { addProperty("plugin", "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php") }
        plugins.add(plugin)
        try {
            logIn()
            val jane = StubApi.server.data.getAsJsonArray("users").first { it.asJsonObject["id"].asInt == 3 }
            ApiData.saveUserProfileData(app, jane.toString()) // as the login screen leaves the profile
            val home = cartWithAMug()
            reach<CartFragment>(home).requireView().findViewById<View>(R.id.btn_checkout).performClick()
            val editor = reach<CheckoutFieldEditorFragment>(home)
            // Finds a field by the hint of its TextInputLayout.
            fun field(hint: String) = views(editor.requireView()).filterIsInstance<TextInputLayout>().first { it.hint == hint }.editText!!
            until { views(editor.requireView()).any { it is TextInputLayout && it.hint == "Email address" } }
            assertEquals("Jane", field("First name").text.toString()) // the shop's text fields, filled from her billing address
            field("First name").setText("")
            // The bottom view submits, and with First name empty it stays on the screen and shows
            // the toast.
            editor.binding.bottomView.performClick()
            assertEquals("First name is required", ShadowToast.getTextOfLatestToast())
            field("First name").setText("Janet")
            field("Email address").setText("jane@shop.example")
            field("Phone").setText("0113 000")
            editor.binding.bottomView.performClick()
            reach<CheckoutAdditionalFieldsFragment>(home)
            // Once the step passes, the edited billing name is saved locally.
            assertEquals("Janet", ApiData.getLocalBillingData(app)!!.first_name)
        } finally {
            plugins.remove(plugin)
        }
    }

    @Test
    fun aGuestsEmptyRequiredBillingFieldStopsTheAddressStepWithTheCodesMessage() {
        val home = cartWithAMug()
        reach<CartFragment>(home).requireView().findViewById<View>(R.id.btn_checkout).performClick()
        val billing = reach<BillingDetailsFragment>(home)
        tap(billing, "Continue")
        // Validation reports one field at a time: first name, then last name.
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast())
        type(billing, "First name", "Ann")
        tap(billing, "Continue")
        assertEquals("Please enter last name", ShadowToast.getTextOfLatestToast())
        // After two refusals, the billing step is still the resumed screen.
        assertTrue(reach<BillingDetailsFragment>(home).isResumed)
    }

    @Test
    fun anOnlinePaymentLeavesTheOrderPendingAndEndsOnTheFailureScreen() {
        val home = pastTheAddressStepLoggedIn()
        payWith(home, "Credit card")

        // An online payment order starts out pending.
        assertEquals("pending", newOrder()["status"].asString)
        // The gateway's page never reports a payment: the order stays pending until the payment screen's five minutes run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        val result = reach<TransactionFragment>(home)
        assertTrue(texts(result.requireView()).contains("Payment failed"))
        // The order stays pending after the failure; nothing marks it paid or cancelled.
        assertEquals("pending", orders.last().asJsonObject["status"].asString)
    }
}
